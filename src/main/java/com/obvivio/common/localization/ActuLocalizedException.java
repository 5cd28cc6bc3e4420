package com.obvivio.common.localization;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * An error identified by a code. Subclasses name the bundle and map the code to a message id;
 * the message is that text in the exception's locale (the default one when null), formatted with
 * the string arguments in the order given.
 */
public abstract class ActuLocalizedException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final int errorCode;
    private final Object[] args;
    private final Locale locale;

    public ActuLocalizedException(int errorCode, Locale locale)
    {
        this(errorCode, new Object[0], null, locale);
    }

    public ActuLocalizedException(int errorCode, String paramName, Locale locale)
    {
        this(errorCode, new Object[] {paramName}, null, locale);
    }

    public ActuLocalizedException(int errorCode, String paramName, String paramValue, Locale locale)
    {
        this(errorCode, new Object[] {paramName, paramValue}, null, locale);
    }

    public ActuLocalizedException(int errorCode, String paramName,
                                  String paramValue, String extraInfo, Locale locale)
    {
        this(errorCode, new Object[] {paramName, paramValue, extraInfo}, null, locale);
    }

    public ActuLocalizedException(int errorCode, List argList, Locale locale)
    {
        this(errorCode, argList.toArray(), null, locale);
    }

    public ActuLocalizedException(int errorCode, String paramName, String paramValue, Throwable cause, Locale locale)
    {
        this(errorCode, new Object[] {paramName, paramValue}, cause, locale);
    }

    public ActuLocalizedException(int errorCode, String iaiMessage, Throwable cause, Locale locale)
    {
        this(errorCode, new Object[] {iaiMessage}, cause, locale);
    }

    public ActuLocalizedException(int errorCode, Throwable cause, Locale locale)
    {
        this(errorCode, new Object[0], cause, locale);
    }

    private ActuLocalizedException(int errorCode, Object[] args, Throwable cause, Locale locale)
    {
        super(cause);
        this.errorCode = errorCode;
        this.args = args;
        this.locale = locale;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    /**
     * @return the name of the bundle that holds the message texts
     */
    protected abstract String getMsgResource();

    /**
     * @return the key of this error's text in the bundle
     */
    protected abstract String getMsgId();

    public String getMessage()
    {
        Locale msgLocale = (locale != null) ? locale : Locale.getDefault();
        String pattern = ResourceBundle.getBundle(getMsgResource(), msgLocale).getString(getMsgId());
        return MessageFormat.format(pattern, args);
    }

    /**
     * The key of an error code's text. A subclass finds it by the code's place in its table, so
     * the code is not kept.
     */
    public static class ErrorItem
    {
        private final String errorMsg;

        public ErrorItem(int errorCode, String errorMsg)
        {
            this.errorMsg = errorMsg;
        }

        public String getErrorMsg()
        {
            return errorMsg;
        }
    }
}
