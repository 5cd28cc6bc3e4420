/*
 * Leaf node for a null value, always written as the text null.
 */
package com.obvivio.common.paramvalueparser.parsers;

import com.obvivio.common.util.AcLocale;

public class ASTNULL extends SimpleNode
{
    public void getString(StringBuffer buffer, AcLocale locale)
    {
        buffer.append("null");
    }
}
