/*
 * Base node that keeps its children in an array grown on demand by index.
 */
package com.obvivio.common.paramvalueparser.parsers;

import com.obvivio.common.util.AcLocale;

import java.util.Arrays;

/**
 * A node holding its children. Its text is its children's text in order.
 */
public class SimpleNode implements Node
{
    protected Node[] children = new Node[0];

    public void jjtAddChild(Node n, int i)
    {
        // Adding past the end grows the array to index+1 and leaves skipped slots null: adding at
        // 3 to two children gives length 4 with slot 2 null.
        if (i >= children.length)
            children = Arrays.copyOf(children, i + 1);
        children[i] = n;
    }

    public Node jjtGetChild(int i)
    {
        return children[i];
    }

    public int jjtGetNumChildren()
    {
        return children.length;
    }

    public void getString(StringBuffer buffer, AcLocale locale)
    {
        for (int i = 0; i < children.length; i++)
        {
            // Null slots left by such gaps are skipped.
            if (children[i] != null)
                children[i].getString(buffer, locale);
        }
    }
}
