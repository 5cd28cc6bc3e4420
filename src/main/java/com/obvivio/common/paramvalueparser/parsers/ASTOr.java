/*
 * Renders an OR node of the QBE parse tree by separating its alternatives.
 */
package com.obvivio.common.paramvalueparser.parsers;

import com.obvivio.common.util.AcLocale;

/**
 * Alternatives, written as its children's text joined with "|".
 */
public class ASTOr extends SimpleNode
{
    public void getString(StringBuffer buffer, AcLocale locale)
    {
        for (int i = 0; i < children.length; i++)
        {
            // The separator goes before every child but the first, so children a and b give a|b.
            if (i > 0)
                buffer.append("|");
            children[i].getString(buffer, locale);
        }
    }
}
