package com.obvivio.common.mail;

import com.obvivio.common.algorithm.Iterators;
import com.obvivio.common.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.mail.internet.InternetAddress;

/**
 *
 * MailExecutor sends mails asynchronously through an executor service,
 * rotating through the mail senders that passed verification.
 *
 */
public class MailExecutor {
	private static final Logger logger = Logger.getLogger(MailExecutor.class.getName());

    private List<IMailSender> emailSenderList;
    /**
     * Endless rotation over the verified senders, so each submitted mail goes to the next sender
     * in turn. It is reset whenever the list is replaced.
     */
    private Iterator<IMailSender> iterator;
    private ExecutorService executorService;

    public MailExecutor(List<IMailSender> senders) {
        // A single worker thread sends mails one at a time, in the order they were submitted.
        this(Executors.newSingleThreadExecutor(), senders);
    }

    public MailExecutor(ExecutorService executorService, 
    			        List<IMailSender> senders) {
        this.executorService = executorService;
        setEmailSenderList(senders);
    }

    /**
     * Submit the mail to the executor, and returns a Future, through which
     * you can monitor the status of current sending operation, even cancel it
     *
     * @param mail
     * @return made entirely asynchronous, you can monitor the status of the sending
     * through the Future (which can even be cancelled)
     */
    public Future<Void> send(final Mail mail) {

        return executorService.submit(new Callable<Void>(){
			@Override
			public Void call() throws Exception {
				try {
					// A failed send is not retried on another sender. The rotation has already
					// moved on, so the next mail uses the following sender.
					iterator.next().send(mail);
		            return null;
				} catch(Exception ex) {
		            // Space-separated recipient list, used only for the warning below.
		            String recipients = "";
					for (InternetAddress internetAddress : mail.getToAddress()) 
					    recipients += " " + internetAddress.getAddress();
		            // The rethrow makes the failure visible to the caller: Future.get throws an
		            // ExecutionException wrapping it.
		            logger.warning("Exception caught when sending mail to:" +  recipients + ". Cause: " + ExceptionUtil.encapsulatedExceptionString(ex));
		            
		            // rethrow
		            throw ex;
				}
			}
        });
    }

    /**
     * Attempts to stop the email sending executor properly and safely. Note:
     * This must be called when the hosting application shuts down, otherwise
     * it will prevent the application from terminating properly.
     *
     * @param secondsToWait the number of seconds to wait for existing email
     * to have been sent
     */
    public void shutdown(int secondsToWait) {
        try {
            logger.warning("Waiting " + secondsToWait + " seconds for mails to be sent.");
            // Accepts no new mail, so the wait ends as soon as the queued mails are sent.
            executorService.shutdown();
            if (!executorService.awaitTermination(secondsToWait, TimeUnit.SECONDS))
                logger.warning("Wait timed out, killing anyway.");
        } catch (InterruptedException e) {
            logger.warning("Wait interrupted, killing anyway.");
        }
        // Runs whether or not the wait succeeded. It interrupts a running send and drops mails
        // still queued.
        executorService.shutdownNow();
    }
    
    /**
     * Call this method to initiate an orderly shutdown of the email executor.  
     * When called no new tasks are accepted and previously submitted tasks are 
     * executed, but any new tasks will be rejected.  Use this method if you 
     * don't know how long to wait for the untreated mails.
     */
    public void shutdown()
    {
    	logger.info("Shutdown mail executor, no new mail will be accepted, "
    			+ "but previously submitted mails will be sent out.");
    	executorService.shutdown();
    }

    public List<IMailSender> getEmailSenderList() {
        return emailSenderList;
    }

    /**
     * Sets the emailSenderList, skipping the senders which can not send mail properly.
     * Then initiates a new iterator for the verified list.
     * @param emailSenderList
     */
    public void setEmailSenderList(List<IMailSender> emailSenderList) {
        // Replacing the list also restarts the rotation at the first verified sender.
        this.emailSenderList = verifyEmailSenderList(emailSenderList);
        iterator = Iterators.cycle(this.emailSenderList);
    }

	/**
	 * Check if the list of sender can send email properly. The cause of exception will be logged and not thrown.
	 * @param list
	 * @return if use any exception happen, in case sender can not send email properly, the returned list may have less sender than the passed in list
	 */
    public List<IMailSender> verifyEmailSenderList(List<IMailSender> list) {
	    // Builds a new list and leaves the input untouched. A null input gives an empty list.
	    List<IMailSender> returnList = new ArrayList<IMailSender>();
	    if (list != null) {
		    for (IMailSender sender : list) {
		    	try {
			    	// Each sender is tested once. Senders that fail are dropped, and the ones that
			    	// pass keep their original order.
			    	sender.test();
		    	}
		    	catch(Exception e) {
		        	logger.warning("Exception occurred when testing a mail sender. It can not be used to send emails: " 
			    			        + ExceptionUtil.getStackTrace(e));
		    		continue;
		    	}
		    	returnList.add(sender);
		    }
	    }
	    return returnList;
    }

    public boolean canSendMail() {
    	// False when no sender passed verification, for example when the list was null or empty.
    	return (emailSenderList.size() > 0);
    }
}
