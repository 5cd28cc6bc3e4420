package com.obvivio.common.mail;

import com.obvivio.common.mail.content.IContent;
import com.obvivio.common.mail.subject.AbstractSubject;

import javax.mail.internet.InternetAddress;

/**
 * A mail to send: its recipients, its subject and its content. An IMailSender renders subject and
 * content into the message it sends.
 */
public class Mail {
    private final InternetAddress[] toAddress;
    private final AbstractSubject subject;
    private final IContent content;

    public Mail(InternetAddress[] toAddress, AbstractSubject subject, IContent content) {
        this.toAddress = toAddress;
        this.subject = subject;
        this.content = content;
    }

    public InternetAddress[] getToAddress() {
        return toAddress;
    }

    public AbstractSubject getSubject() {
        return subject;
    }

    public IContent getContent() {
        return content;
    }
}
