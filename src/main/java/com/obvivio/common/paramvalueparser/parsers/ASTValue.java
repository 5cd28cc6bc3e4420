package com.obvivio.common.paramvalueparser.parsers;

import com.obvivio.common.paramvalueparser.paramvalues.IParameterValue;
import com.obvivio.common.util.AcLocale;

/**
 * A value of the expression, written as its text in the locale.
 */
public class ASTValue extends SimpleNode
{
    private final IParameterValue value;

    public ASTValue(IParameterValue value)
    {
        this.value = value;
    }

    public IParameterValue getValue()
    {
        return value;
    }

    public void getString(StringBuffer buffer, AcLocale locale)
    {
        buffer.append(value.getValue(locale));
    }
}
