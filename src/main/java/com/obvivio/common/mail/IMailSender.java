package com.obvivio.common.mail;

/**
 * A low-level interface to send mail. Concrete implementations should send
 * mail via a specific mail server, with particular credentials
 */
public interface IMailSender
{
    /**
     * Synchronously send a mail, if successful, then return. Otherwise throw.
     *
     * @throws Exception
     */
    void send(Mail mail) throws Exception;

    /**
     * Uses the underlying configuration (usually as passed in the constructor)
     * and throws an exception if the configuration is insufficient to send
     * email properly. Can be used in advance if you suspect the current
     * configuration to be unusable from the beginning.
     *
     * @throws Exception
     */
    void test() throws Exception;
}
