/*
 * Equality condition node, written as its children's text unchanged.
 */
package com.obvivio.common.paramvalueparser.parsers;

public class ASTEQCondition extends SimpleNode
{
}
