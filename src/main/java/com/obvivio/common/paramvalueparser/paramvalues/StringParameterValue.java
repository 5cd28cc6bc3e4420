/*
 * Holds a plain string parameter value; the locale is ignored, so every getValue form returns the
 * stored string unchanged, or null.
 */
package com.obvivio.common.paramvalueparser.paramvalues;

import com.obvivio.common.util.AcLocale;

public class StringParameterValue implements IParameterValue
{
    String value;

    public StringParameterValue( String value )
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
        return this.getValue( null );
    }

    public String getValue( AcLocale locale )
    {
        if ( value != null )
            return value;
        else
            return null;
    }
}
