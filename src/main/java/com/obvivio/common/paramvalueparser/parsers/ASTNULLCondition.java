/*
 * Null condition node, written as its children's text with nothing added.
 */
package com.obvivio.common.paramvalueparser.parsers;

public class ASTNULLCondition extends SimpleNode
{
}
