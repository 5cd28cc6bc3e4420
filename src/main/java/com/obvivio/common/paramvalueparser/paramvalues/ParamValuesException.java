/*
 * Localized exception for parameter value errors. Its error codes start at 22000 and map to
 * message keys through errorMsgMap, and the constructors forward their arguments to the base
 * class.
 */
package com.obvivio.common.paramvalueparser.paramvalues;

import com.obvivio.common.localization.ActuLocalizedException;

import java.util.List;
import java.util.Locale;

public class ParamValuesException extends ActuLocalizedException 
{
    private static final long serialVersionUID = 1L;

    private static final String msgResource = "com.obvivio.common.paramvalueparser.paramvalues.Messages";

    /**
     * getMsgId subtracts this base from the error code to index errorMsgMap, so code 22000 maps to
     * entry 0; a code outside the table's range throws ArrayIndexOutOfBoundsException.
     */
    static final int ERROR_CODE_BASE = 22000;

    public static final int PARAMVALUES_MULTIPARAMVALUE_INVALID_OPERATOR = 22000;


	/**
	 * Entries must stay in error-code order, one for each code counting up from ERROR_CODE_BASE,
	 * because lookup is by position, not by search.
	 */
	private static final ErrorItem errorMsgMap[] =
		{ new ErrorItem(PARAMVALUES_MULTIPARAMVALUE_INVALID_OPERATOR,
					    "paramvalues.multiparamvalue.invalid.operator")
		};


    public ParamValuesException(int errorCode, String paramName, Locale locale) 
    {
        super(errorCode, paramName, locale);
    }

    public ParamValuesException(int errorCode, Locale locale) 
    {
        super(errorCode, locale);
    }

    public ParamValuesException(int errorCode, String paramName, String paramValue, Locale locale) 
    {
        super(errorCode, paramName, paramValue, locale);
    }

    public ParamValuesException(int errorCode, String paramName,
                                String paramValue, String extraInfo, Locale locale) 
    {
        super(errorCode, paramName, paramValue, extraInfo, locale);
    }

    public ParamValuesException(int errorCode, List argList, Locale locale) 
    {
        super(errorCode, argList, locale);
    }

    public ParamValuesException(int errorCode, String paramName, String paramValue, Throwable cause, Locale locale)
    {
        super(errorCode, paramName, paramValue, cause, locale);
    }

    public ParamValuesException(int errorCode, String iaiMessage, Throwable cause, Locale locale)
    {
        super(errorCode, iaiMessage, cause, locale);
        // Replaces this exception's own stack trace with the cause's, so the trace shows where the
        // wrapped failure arose; the cause must not be null here.
        setStackTrace(cause.getStackTrace());
    }

    public ParamValuesException(int errorCode, Throwable cause, Locale locale)
    {
        super(errorCode, cause, locale);
        setStackTrace(cause.getStackTrace());
    }

    protected String getMsgResource() {
        return msgResource;
    }

    protected String getMsgId() {
		return errorMsgMap[getErrorCode() - ERROR_CODE_BASE].getErrorMsg();
    }

}
