/*
 * Checks a mail executor that verifies its senders and hands mails to them. The senders render
 * each mail into an in-memory MimeMessage and record their name in a shared log, so the log shows
 * which sender took each mail and in what order. The tests cover rotation over the senders that
 * passed their check, the MIME form of subject, content and recipients, a send failure reaching
 * the caller through its future, and the case with no sender left.
 */
package com.obvivio.common.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obvivio.common.mail.content.IContent;
import com.obvivio.common.mail.subject.TextSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.Test;

public class MailExecutorTest {
    /** The caller's sender: renders each mail into a MimeMessage and keeps it; no server. */
    private static class RenderingSender implements IMailSender {
        final List<String> log;
        final String name;
        final Exception testFailure;
        /**
         * A test sets this to make send throw before anything is rendered, so nothing is logged.
         */
        Exception sendFailure;
        MimeMessage last;

        RenderingSender(List<String> log, String name, Exception testFailure) {
            this.log = log;
            this.name = name;
            this.testFailure = testFailure;
        }

        public void test() throws Exception {
            if (testFailure != null) {
                throw testFailure;
            }
        }

        public void send(Mail mail) throws Exception {
            if (sendFailure != null) {
                throw sendFailure;
            }
            // A session built from empty properties is enough to build and render a message;
            // nothing connects.
            MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
            message.setRecipients(MimeMessage.RecipientType.TO, mail.getToAddress());
            mail.getSubject().render(message, "UTF-8");
            mail.getContent().render(message, "UTF-8");
            // saveChanges brings the headers up to date with the content before the message is
            // kept for the assertions.
            message.saveChanges();
            last = message;
            log.add(name);
        }
    }

    /**
     * Synchronized because senders may add to the log from a thread other than the test's.
     */
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final RenderingSender first = new RenderingSender(log, "1", null);
    /**
     * Its test() throws; the first test expects x never to appear in the log, so only senders
     * whose test passes take mail.
     */
    private final RenderingSender failing = new RenderingSender(log, "x", new MessagingException("no server"));
    private final RenderingSender second = new RenderingSender(log, "2", null);
    /**
     * The body holds non-ASCII text, so the rendered content is correct only if the UTF-8 encoding
     * passed in is applied.
     */
    private final IContent body = (part, encoding) -> part.setText("Grüße aus Köln", encoding);

    private Mail mail(String subject) throws Exception {
        // Two addresses in one comma-separated string, so each message gets two recipients.
        return new Mail(InternetAddress.parse("a@example.org, b@example.org"), new TextSubject(subject), body);
    }

    @Test
    public void sendsInRotationOverTheVerifiedSendersAndShutsDownInOrder() throws Exception {
        // With a single worker thread the sends run one at a time in submission order, which keeps
        // the expected log order fixed.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        MailExecutor executor = new MailExecutor(worker, Arrays.<IMailSender>asList(first, failing, second));
        assertTrue(executor.canSendMail());
        List<Future<Void>> sent = new ArrayList<Future<Void>>();
        // Four mails over the two verified senders give 1, 2, 1, 2: the rotation starts at the
        // first sender and skips x.
        for (int i = 0; i < 4; i++) {
            sent.add(executor.send(mail("mail " + i)));
        }
        // shutdown() followed by shutdown(5) must leave the worker terminated and every future
        // done.
        executor.shutdown();
        executor.shutdown(5);
        assertTrue(worker.isTerminated());
        assertEquals(Arrays.asList("1", "2", "1", "2"), log);
        for (Future<Void> future : sent) {
            assertTrue(future.isDone());
        }
    }

    @Test
    public void subjectAndContentRenderIntoAMimeMessage() throws Exception {
        new MailExecutor(Arrays.<IMailSender>asList(first)).send(mail("Übersicht №1")).get();
        assertEquals("Übersicht №1", first.last.getSubject());
        // The raw header holds the subject as an RFC 2047 encoded word in UTF-8, which getSubject
        // decodes back.
        assertEquals("=?UTF-8?Q?=C3=9Cbersicht_=E2=84=961?=", first.last.getHeader("Subject")[0]);
        assertEquals("Grüße aus Köln", first.last.getContent());
        assertEquals(2, first.last.getAllRecipients().length);
    }

    @Test
    public void aFailedSendReachesTheCallerThroughTheFuture() throws Exception {
        Exception refused = new MessagingException("refused");
        first.sendFailure = refused;
        try {
            // get rethrows the send's failure wrapped in an ExecutionException.
            new MailExecutor(Arrays.<IMailSender>asList(first)).send(mail("x")).get();
            fail("the failed send was not reported");
        } catch (ExecutionException e) {
            // assertSame requires the very exception thrown by send, not a copy.
            assertSame(refused, e.getCause());
        }
    }

    @Test
    public void withoutAVerifiedSenderNoMailIsSent() throws Exception {
        MailExecutor executor = new MailExecutor(Arrays.<IMailSender>asList(first));
        // Clearing the sender list leaves no verified sender.
        executor.setEmailSenderList(null);
        assertFalse(executor.canSendMail());
        try {
            executor.send(mail("x")).get();
            fail("a mail was sent without a sender");
        } catch (ExecutionException e) {
            // The failure arrives through the future as a NoSuchElementException, and no sender
            // logs anything.
            assertEquals(NoSuchElementException.class, e.getCause().getClass());
        }
        assertTrue(log.isEmpty());
    }
}
