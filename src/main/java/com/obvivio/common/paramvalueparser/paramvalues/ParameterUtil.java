/*
 * Converts between QBE parameter values and flat lists of values. Reading walks a parsed QBE tree:
 * getListFromQBENode recurses through start, or, equals-condition and null-condition nodes,
 * collecting each value node's content and a null for each NULL node, and rejects any other node
 * type. Writing goes the other way: objects become typed IParameterValue instances chosen by a
 * numeric data-type code, are formatted as locale strings, and string-typed ones are quoted and
 * escaped before being joined with "|". removeEscapedQBEOperators undoes that quoting and escaping
 * when strings are read back out of the tree.
 */
package com.obvivio.common.paramvalueparser.paramvalues;

import com.obvivio.common.paramvalueparser.parsers.ASTEQCondition;
import com.obvivio.common.paramvalueparser.parsers.ASTNULL;
import com.obvivio.common.paramvalueparser.parsers.ASTNULLCondition;
import com.obvivio.common.paramvalueparser.parsers.ASTOr;
import com.obvivio.common.paramvalueparser.parsers.ASTStart;
import com.obvivio.common.paramvalueparser.parsers.ASTValue;
import com.obvivio.common.paramvalueparser.parsers.Node;
import com.obvivio.common.paramvalueparser.parsers.ParseException;
import com.obvivio.common.paramvalueparser.parsers.SimpleNode;
import com.obvivio.common.util.AcLocale;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ParameterUtil
{
    /**
     * Characters that escapeQBESpecialCharsForString prefixes with a backslash: single quote,
     * backslash and comma.
     */
    static Character[] qbeSpecialCharsList = new Character[]{new Character('\''),new Character('\\'),new Character(',')};

    /**
     * Gets the values held by a QBE parameter value as an object array.
     */
    public static Object[] getValueAsObjectArray( QBEParameterValue parameterValue, int operatorType ) throws ParamValuesException
    {
        // parameterValue must hold a non-null tree node, because the walk begins by asking that
        // node for its children; the root itself is never checked or collected.
        Node node = (Node)parameterValue.getValueAsObject();
        ArrayList list = new ArrayList();
        getListFromQBENode( node, list, null, true /* raw */ );
        return list.toArray();
    }

    /**
     * Like getValueAsObjectArray, but each value is formatted for the given locale instead of kept
     * as an object; a null parameter value gives an empty list rather than null.
     */
    public static ArrayList getListOfStringValues ( QBEParameterValue parameterValue, AcLocale locale ) throws ParamValuesException
    {
        ArrayList list = new ArrayList();
        if ( parameterValue != null )
        {
            Node node = (Node)parameterValue.getValueAsObject();
            getListFromQBENode( node,
                                list,
                                locale,
                                false);
        }
        return list;
    }

    /*
     * Recursively walks the QBE parameter value object tree and
     * adds object values to the passed in list.
     */
    private static void getListFromQBENode(Node node,
                                           ArrayList list,
                                           AcLocale locale,
                                           boolean raw) throws ParamValuesException
    {
        // Children are visited in index order, so list order follows left-to-right order in the
        // tree; null children are skipped without adding anything.
        int numChildren = node.jjtGetNumChildren();
        Node aChild;
        for ( int i = 0; i < numChildren; i++ )
        {
            aChild = node.jjtGetChild(i);
            if ( aChild != null )
            {
                SimpleNode aChildNode = (SimpleNode)aChild;
                // Any node type outside this set ends the whole walk with an exception, even when
                // earlier values were already added to the caller's list.
                if ( aChildNode instanceof ASTStart ||
                     aChildNode instanceof ASTOr ||
                     aChildNode instanceof ASTEQCondition ||
                     aChildNode instanceof ASTValue ||
                     aChildNode instanceof ASTNULL ||
                     aChildNode instanceof ASTNULLCondition)
                {
                    if ( aChildNode != null )
                    {
                        // An explicit NULL node adds a null entry, so the resulting list can
                        // contain nulls.
                        if (aChildNode instanceof ASTNULL)
                            list.add(null);
                        else if ( aChildNode instanceof ASTValue )
                        {
                            IParameterValue pv = ((ASTValue)aChildNode).getValue();
                            boolean isString = false;
                            // Only string values carry QBE quotes and backslash escapes, so only
                            // they are unescaped; for example the stored text 'a\,b' is added as
                            // a,b.
                            if ( pv instanceof StringParameterValue )
                            {
                                isString = true;
                            }
                            // Raw mode adds the underlying object (for example a Date or
                            // BigDecimal); otherwise the string from getValue(locale) is added.
                            if ( raw )
                            {
                                if (isString)
                                    list.add( removeEscapedQBEOperators(pv.getValueAsObject().toString()) );
                                else
                                    list.add( pv.getValueAsObject() );
                            }
                            else
                            {
                                if (isString)
                                    list.add( removeEscapedQBEOperators(pv.getValue(locale)) );
                                else
                                    list.add( pv.getValue(locale) );
                            }
                        }
                        else
                        {
                            // Structural nodes add nothing themselves; their value children are
                            // collected by recursion. In raw mode the locale is passed as null
                            // because raw values never use it.
                            if ( raw )
                                getListFromQBENode( aChildNode, list, null, raw );
                            else
                                getListFromQBENode( aChildNode, list, locale, raw );
                        }
                    }
                }
                else
                {
                    throw new ParamValuesException(ParamValuesException.PARAMVALUES_MULTIPARAMVALUE_INVALID_OPERATOR,null);
                }
            }
        }
    }

    /**
     * Joins the values with "|", placing no separator after the last. Each element must be a
     * String or null; with data type 0 non-null strings are quoted and escaped, while StringBuffer
     * appends a null as the text null. For example ["a,b", "c"] with type 0 gives 'a\,b'|'c'.
     */
    public static String escapeQBECharacters( List values, int parameterDataType )
    {
        StringBuffer resultBuffer = new StringBuffer( );
        String str;
        for ( int i = 0; i < values.size(); i++ )
        {
            str = (String)values.get( i );
            // 0 is the string data type
            if ( (parameterDataType == 0)  && (str != null ))
            {
                // Need to quote strings
                str = escapeQBESpecialCharsForString( str );
            }
            resultBuffer.append( str );

            if ( i != (values.size() - 1))
                resultBuffer.append( "|" );
        }


        // An empty list produces an empty string.
        if ( resultBuffer.length() == 0)
            return new String("");

        return resultBuffer.toString();
    }

    /**
     * Returns the QBE string equivalent of the given values, joined with "|".
     * String values are quoted and escaped.
     */
    public static String getStringValueFromObjectArray( Object[] objSet, int parameterDataType, AcLocale locale )
        throws IOException, ParseException, java.text.ParseException, ClassNotFoundException, InstantiationException,
                IllegalAccessException
    {
        // Returns null only when objSet is null; an empty array becomes an empty list and so an
        // empty string.
        String[] strValuesArr = getStringArrayFromObjectArray( objSet, parameterDataType, locale );

        if ( strValuesArr != null )
        {
            List strValues = Arrays.asList( strValuesArr );
            return escapeQBECharacters( strValues, parameterDataType );

        }
        return null;
    }

    /**
     * Converts each value to its string form for the given data type and locale.
     * Null values stay null; a null array returns null.
     */
    public static String[] getStringArrayFromObjectArray( Object[] objSet, int parameterDataType, AcLocale locale )
        throws IOException, ParseException, java.text.ParseException, ClassNotFoundException, InstantiationException,
            IllegalAccessException
    {
        String[] result = null;
        if ( objSet != null )
        {
            ArrayList resultAL = new ArrayList();
            for ( int i =0 ; i < objSet.length; i++ )
            {
                // Each element is wrapped in the IParameterValue for the declared type and
                // formatted with the locale; the element must already be of the Java class that
                // code expects, or the cast in getIParameterValueFromObject throws
                // ClassCastException.
                if( objSet[i] != null )
                {
                    resultAL.add(
                        getIParameterValueFromObject( objSet[i], parameterDataType ).getValue( locale ) );
                }
                else
                    resultAL.add(null);
            }
            // The output array has the same length and order as the input, with nulls kept in
            // their positions.
            result = new String[ resultAL.size() ];
            resultAL.toArray( result );
        }
        return result;
    }

    /*
     * Data type codes: 0 string, 1 date-time, 2 float, 3 decimal, 4 integer,
     * 5 currency, 6 boolean, 7 date, 8 time.
     */
    public static IParameterValue getIParameterValueFromObject( Object obj, int parameterDataType )
    {
        IParameterValue result = null;
        // The object is cast to the class matching the code, so passing a String with code 1, for
        // instance, throws ClassCastException; an unknown code falls back to a string value.
        switch ( parameterDataType )
        {
            case 0 : result = new StringParameterValue((String)obj);
                                                    break;
            case 1 :
                                                    result = new DateTimeParameterValue((java.util.Date)obj );
                                                    break;
            case 2 :
                                                    // Float values may arrive as either BigDecimal or
                                                    // Double; both become a DoubleParameterValue.
                                                    if(obj instanceof BigDecimal)
                                                        result = new DoubleParameterValue((BigDecimal)obj);
                                                    else
                                                        result = new DoubleParameterValue((Double)obj);
                                                    break;
            case 3 :
                                                    result = new DoubleParameterValue((BigDecimal)obj);
                                                    break;
            case 4 :
                                                    // The integer is parsed from the object's trimmed
                                                    // text, so any object whose text is an int works,
                                                    // e.g. " 42 " becomes 42; text outside int form
                                                    // throws NumberFormatException.
                                                    if(obj != null)
                                                        result = new IntegerParameterValue(new Integer(obj.toString().trim()));
                                                    else
                                                        result = new IntegerParameterValue(null);
                                                    break;
            case 5 :
                                                    result = new CurrencyParameterValue((BigDecimal)obj );
                                                    break;
            case 6 :
                                                    result = new BooleanParameterValue((Boolean)obj);
                                                    break;
            case 7 : result = new DateParameterValue((java.sql.Date)obj);
                                                    break;
            case 8 : result = new TimeParameterValue((java.sql.Time)obj);
                                                    break;
            default : result = new StringParameterValue((String)obj);
                                                    break;
        }
        return result;
    }

    /**
     * Picks the wrapper from the object's runtime class, giving null for null or any class not
     * listed. java.sql.Date and Time are tested before java.util.Date because they are its
     * subclasses.
     */
    public static IParameterValue getIParameterValueFromObject( Object obj )
    {
        IParameterValue result = null;
        if ( obj instanceof Boolean )
            result = new BooleanParameterValue( (Boolean)obj );
        else if ( obj instanceof java.sql.Date )
            result = new DateParameterValue( (java.sql.Date)obj );
        else if ( obj instanceof Time )
            result = new TimeParameterValue( (Time)obj );
        else if ( obj instanceof java.util.Date )
            result = new DateTimeParameterValue( (java.util.Date)obj );
        else if ( obj instanceof BigDecimal )
        {
            result = new DoubleParameterValue( (BigDecimal)obj );
        }
        else if ( obj instanceof Double ){
            result = new DoubleParameterValue( (Double)obj );
        }
        else if ( obj instanceof Integer )
            result = new IntegerParameterValue( (Integer)obj );
        else if ( obj instanceof String )
            result = new StringParameterValue( (String)obj );
        return result;
    }

    /**
     * java.sql.Date and Time must be tested before java.util.Date because they are subclasses and
     * would otherwise map to 1. Null and unlisted classes give 0, the string code.
     */
    public static int getParameterDataTypeFromObject( Object obj )
    {
        int result = 0;
        if ( obj instanceof Boolean )
            result = 6;
        else if ( obj instanceof java.sql.Date )
            result = 7;
        else if ( obj instanceof Time )
            result = 8;
        else if ( obj instanceof java.util.Date )
            result = 1;
        else if ( obj instanceof BigDecimal )
            result = 2;
        else if ( obj instanceof Double )
            result = 2;
        else if ( obj instanceof Integer )
            result = 4;
        else if ( obj instanceof String )
            result = 0;
        return result;
    }

    /**
     * Wraps the string in single quotes and prefixes each quote, backslash or comma with a
     * backslash, so it's becomes 'it\'s'. The inner loop stops at the first matching special
     * character; past stops that character being appended a second time and is reset before the
     * next one. inputStr must not be null.
     */
    public static String escapeQBESpecialCharsForString( String inputStr )
    {
        StringBuffer resultBuffer = new StringBuffer();
        Character curChar;
        boolean past = false;
        for ( int i = 0; i < inputStr.length(); i ++ )
        {
            curChar = new Character( inputStr.charAt(i ) );
            for (int j = 0; j < qbeSpecialCharsList.length; j++)
            {
                if ( qbeSpecialCharsList[j].equals( curChar) )
                {
                    resultBuffer.append( "\\" + curChar.charValue() );
                    past = true;
                    break;
                }
            }
            if ( !past)
                resultBuffer.append( curChar.charValue() );
            past = false;
        }
        return "\'" + resultBuffer.toString() + "\'";
    }

    /**
     * Backslash-escapes each character equal to charsToEscape; because one character is compared
     * against the whole argument, only a one-character charsToEscape can ever match.
     */
    private static String escapeSpecChars( String charsToEscape, String string )
    {
        StringBuffer buffer = new StringBuffer();
        for ( int i = 0; i < string.length(); i++ )
        {
            if ( String.valueOf( string.charAt( i ) ).compareTo( charsToEscape ) == 0)
            {
                buffer.append( "\\" + charsToEscape );
            }
            else
                buffer.append( string.charAt( i ) );
        }
        return buffer.toString();
    }

    /**
     * Inverse of escapeQBESpecialCharsForString. One pair of enclosing quotes is stripped only
     * when both ends are quotes (a lone quote is kept), then escape backslashes are dropped, so
     * 'it\'s\,x' becomes it's,x. inputStr must not be null.
     */
    public static String removeEscapedQBEOperators( String inputStr )
    {
        if ( inputStr.length() > 1 && inputStr.startsWith( "\'") &&  inputStr.endsWith("\'") )
        {
            inputStr = inputStr.substring( 1, inputStr.length() - 1);
        }

        inputStr = removeEscapedSpecChars( inputStr );
        return inputStr;
    }

    private static String removeEscapedSpecChars( String string )
    {
        StringBuffer buffer = new StringBuffer();
        for ( int i = 0; i < string.length(); i++ )
        {
            // A backslash is dropped and the character after it is kept as a literal. Two
            // backslashes therefore yield one, and the second is not read as a new escape. A final
            // backslash has nothing to escape and is kept.
            if ( String.valueOf( string.charAt( i )).equals( "\\") && i + 1 < string.length())
            {
                i++;
            }
            buffer.append( string.charAt( i ) );
        }
        return buffer.toString();
    }
}
