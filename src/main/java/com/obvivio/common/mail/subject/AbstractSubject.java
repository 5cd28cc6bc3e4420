package com.obvivio.common.mail.subject;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

/**
 * Sets the constructed subject on a MimeMessage using the given character set,
 * so that non-ASCII subjects are encoded as requested.
 */
public abstract class AbstractSubject {
    /**
     * Subclasses supply the text. render sets it on the message with the given charset.
     */
    abstract public String constructSubject();
    public void render(MimeMessage mm, String encoding) throws MessagingException {
        mm.setSubject(constructSubject(), encoding);
    }
}
