package com.obvivio.common.paramvalueparser.parsers;

import com.obvivio.common.util.AcLocale;

/**
 * A node of a QBE parse tree.
 */
public interface Node
{
    public void jjtAddChild(Node n, int i);

    public Node jjtGetChild(int i);

    public int jjtGetNumChildren();

    /**
     * Appends the QBE text of this node and its children, with values formatted for locale.
     */
    public void getString(StringBuffer buffer, AcLocale locale);
}
