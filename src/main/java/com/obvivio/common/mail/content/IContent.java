/*
 * Content that writes itself into a MIME part using the given encoding.
 */
package com.obvivio.common.mail.content;

import javax.mail.MessagingException;
import javax.mail.internet.MimePart;

public interface IContent {
    public void render(MimePart mp, String encoding) throws MessagingException;
}
