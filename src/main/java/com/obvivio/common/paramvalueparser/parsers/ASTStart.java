/*
 * Root node of a QBE parse tree, written as its children's text.
 */
package com.obvivio.common.paramvalueparser.parsers;

public class ASTStart extends SimpleNode
{
}
