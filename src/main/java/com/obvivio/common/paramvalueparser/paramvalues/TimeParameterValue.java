/*
 * Holds a java.sql.Time parameter value and formats it as text through LSLNConversionUtil for the
 * given locale, defaulting to en_US when none is passed; a null time gives null.
 */
package com.obvivio.common.paramvalueparser.paramvalues;

import com.obvivio.common.util.AcLocale;
import com.obvivio.common.util.LocaleManager;

import java.sql.Time;

public class TimeParameterValue implements IParameterValue
{
    Time value;

    public TimeParameterValue( Time value )
    {
        super();
        this.value = value;
    }

    public Object getValueAsObject()
    {
        return value;
    }

    public String getValue()
    {
        return this.getValue( LocaleManager.instance().getLocale("en_US"));
    }

    public String getValue( AcLocale locale )
    {
        if ( value != null )
            return LSLNConversionUtil.convertTimeToLSString( value, locale );
        else
            return null;
    }

}
