package com.obvivio.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionUtil
{
    private ExceptionUtil()
    {}

    /**
     * The stack trace as printStackTrace writes it, causes included.
     */
    public static String getStackTrace(Throwable t)
    {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * One line with the class and message of the exception and of each of its causes, for
     * example "java.io.IOException: send failed; caused by java.net.ConnectException: refused".
     */
    public static String encapsulatedExceptionString(Throwable t)
    {
        StringBuffer buffer = new StringBuffer(t.toString());
        for (Throwable cause = t.getCause(); cause != null; cause = cause.getCause())
        {
            buffer.append("; caused by ").append(cause.toString());
        }
        return buffer.toString();
    }
}
