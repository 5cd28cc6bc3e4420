package com.obvivio.common.paramvalueparser.parsers;

/**
 * A QBE text that does not parse.
 */
public class ParseException extends Exception
{
    private static final long serialVersionUID = 1L;
}
