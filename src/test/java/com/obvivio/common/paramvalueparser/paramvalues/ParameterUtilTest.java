/*
 * Checks ParameterUtil's handling of multi-value parameters. It reads values out of a QBE parse
 * tree, writes values back as escaped QBE text, and picks a type code and a parameter value class
 * for a Java object. The tree is built by hand as a start node over an OR node whose children are
 * equality or NULL conditions, the only shape a value list accepts. Dates and numbers are checked
 * in the German and US locales with the default time zone pinned to UTC.
 */
package com.obvivio.common.paramvalueparser.paramvalues;

import static com.obvivio.common.paramvalueparser.paramvalues.ParameterValueTest.DE;
import static com.obvivio.common.paramvalueparser.paramvalues.ParameterValueTest.T;
import static com.obvivio.common.paramvalueparser.paramvalues.ParameterValueTest.US;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.obvivio.common.paramvalueparser.parsers.ASTEQCondition;
import com.obvivio.common.paramvalueparser.parsers.ASTNULL;
import com.obvivio.common.paramvalueparser.parsers.ASTNULLCondition;
import com.obvivio.common.paramvalueparser.parsers.ASTOr;
import com.obvivio.common.paramvalueparser.parsers.ASTStart;
import com.obvivio.common.paramvalueparser.parsers.ASTValue;
import com.obvivio.common.paramvalueparser.parsers.SimpleNode;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Arrays;
import java.util.Date;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class ParameterUtilTest {
    @ClassRule
    public static final TestRule UTC = ParameterValueTest.utc();

    /** Start, Or, [EQCondition, Value 'it\'s'], [EQCondition, Value 1234.5], [NULLCondition, NULL]. */
    private static ASTStart valueList() {
        ASTOr or = new ASTOr();
        // The string value holds QBE text: quoted, with its apostrophe escaped by a backslash.
        or.jjtAddChild(condition(new ASTEQCondition(), new ASTValue(new StringParameterValue("'it\\'s'"))), 0);
        or.jjtAddChild(condition(new ASTEQCondition(), new ASTValue(new DoubleParameterValue(new BigDecimal("1234.5")))), 1);
        or.jjtAddChild(condition(new ASTNULLCondition(), new ASTNULL()), 2);
        // condition returns a SimpleNode, so the root is cast back to ASTStart.
        return (ASTStart) condition(new ASTStart(), or);
    }

    /**
     * Puts the child in slot 0 and returns the parent so that calls can nest.
     */
    private static SimpleNode condition(SimpleNode parent, SimpleNode child) {
        parent.jjtAddChild(child, 0);
        return parent;
    }

    @Test
    public void valueListsGiveTheirValues() throws Exception {
        QBEParameterValue list = new QBEParameterValue(valueList());
        // Quotes and escapes come off strings, the decimal comes back as a Double, and the NULL
        // branch gives null.
        assertEquals(Arrays.asList("it's", Double.valueOf(1234.5), null),
                     Arrays.asList(ParameterUtil.getValueAsObjectArray(list, 0)));
        // The German locale writes 1234.5 as 1234,5, and the NULL branch stays null.
        assertEquals(Arrays.asList("it's", "1234,5", null), ParameterUtil.getListOfStringValues(list, DE));
        // The text form joins the branches with | and writes the NULL branch as null.
        assertEquals("'it\\'s'|1234.5|null", list.getValue());
    }

    @Test
    public void valueListsRefuseOtherOperators() {
        ASTStart start = valueList();
        // A plain SimpleNode at slot 3 of the OR node puts an operator other than equality, NULL
        // or OR into the list.
        start.jjtGetChild(0).jjtAddChild(new SimpleNode(), 3);
        try {
            ParameterUtil.getListOfStringValues(new QBEParameterValue(start), US);
            fail("a value list held another operator");
        } catch (ParamValuesException e) {
            assertEquals(ParamValuesException.PARAMVALUES_MULTIPARAMVALUE_INVALID_OPERATOR, e.getErrorCode());
            assertEquals("Only equality, NULL and OR may be used in a multi-value parameter.", e.getMessage());
        }
    }

    @Test
    public void valuesWriteBackAsEscapedQbeText() throws Exception {
        String[] strings = {"it's", "a\\b", "x,y"};
        // Strings are quoted and have apostrophe, backslash and comma escaped with a backslash;
        // null is written null, and the values are joined with |.
        assertEquals("'it\\'s'|'a\\\\b'|'x\\,y'|null",
                     ParameterUtil.getStringValueFromObjectArray(new Object[] {strings[0], strings[1], strings[2], null}, 0, US));
        // Escaping and then removing the escapes must give each string back unchanged.
        for (String string : strings) {
            assertEquals(string, ParameterUtil.removeEscapedQBEOperators(ParameterUtil.escapeQBESpecialCharsForString(string)));
        }
        Object[] dates = {new java.sql.Date(T), new java.sql.Date(0)};
        // Type code 7 is the code the last test shows for java.sql.Date; the values print as
        // German short dates, and Date(0) is 1 January 1970 in UTC.
        assertEquals("15.06.24|01.01.70", ParameterUtil.getStringValueFromObjectArray(dates, 7, DE));
    }

    @Test
    public void classesChooseTheirTypeCodeAndWrapper() {
        assertType(6, BooleanParameterValue.class, Boolean.TRUE);
        assertType(7, DateParameterValue.class, new java.sql.Date(T));
        assertType(8, TimeParameterValue.class, new Time(T));
        assertType(1, DateTimeParameterValue.class, new Date(T));
        // A BigDecimal maps to the double code and the double wrapper.
        assertType(2, DoubleParameterValue.class, BigDecimal.ONE);
        assertType(4, IntegerParameterValue.class, Integer.valueOf(5));
    }

    /**
     * Checks both the type code and the exact class of the parameter value made for the object.
     */
    private void assertType(int code, Class<?> wrapper, Object value) {
        assertEquals(code, ParameterUtil.getParameterDataTypeFromObject(value));
        assertEquals(wrapper, ParameterUtil.getIParameterValueFromObject(value).getClass());
    }
}
