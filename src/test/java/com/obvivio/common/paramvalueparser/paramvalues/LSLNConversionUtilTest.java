/*
 * Checks LSLNConversionUtil's conversions between localized strings and Java values.
 * ParameterValueTest's rule pins the default time zone to UTC, so dates and times match fixed
 * text. One test parses and formats numbers, dates, times and date-times in the German and US
 * locales; the other finds where doubles and decimals switch to scientific notation.
 */
package com.obvivio.common.paramvalueparser.paramvalues;

import static com.obvivio.common.paramvalueparser.paramvalues.LSLNConversionUtil.*;
import static com.obvivio.common.paramvalueparser.paramvalues.ParameterValueTest.DE;
import static com.obvivio.common.paramvalueparser.paramvalues.ParameterValueTest.T;
import static com.obvivio.common.paramvalueparser.paramvalues.ParameterValueTest.US;
import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.sql.Time;
import java.text.DateFormat;
import java.util.Date;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class LSLNConversionUtilTest {
    @ClassRule
    public static final TestRule UTC = ParameterValueTest.utc();

    @Test
    public void localizedTextTurnsIntoValuesAndBack() throws Exception {
        // German parsing takes the comma as decimal separator and accepts an exponent: 1,5E+3 is
        // 1500.
        assertEquals(Double.valueOf(1500), convertLSDoubleToJO("1,5E+3", DE));
        assertEquals(new BigDecimal("1234.56"), convertLSDecimalToJO("1234,56", DE));
        assertEquals(new BigDecimal("19.99"), convertLSCurrencyToJO("19.99", US));

        // The pattern is passed in a StringBuffer. The German short date with long time includes
        // the zone name, which is why the text ends in UTC.
        StringBuffer dateTimePattern = new StringBuffer(DE.getDateTimePattern(DateFormat.SHORT, DateFormat.LONG));
        Date dateTime = convertLSDateTimeToJO("15.06.24, 12:30:45 UTC", dateTimePattern, DE);
        // The parsed date-time must equal T to the millisecond.
        assertEquals(T, dateTime.getTime());
        assertEquals("6/15/24, 12:30:45 PM UTC", convertDateTimeToLSString(dateTime, US));

        // A US short date parsed here prints back as the German short date of the same day.
        java.sql.Date date = convertLSDateToJO("6/15/24", new StringBuffer(US.getDatePattern(DateFormat.SHORT)), US);
        assertEquals("15.06.24", convertDateToLSString(date, DE));

        Time time = convertLSTimeToJO("12:30:45", new StringBuffer(DE.getTimePattern(DateFormat.MEDIUM)), DE);
        assertEquals("12:30:45 PM", convertTimeToLSString(time, US));

        assertEquals("1234,5", convertDoubleToLSString(1234.5, DE));
    }

    @Test
    public void numbersSwitchToScientificNotationAtTheirThresholds() {
        // 1E15 still prints in full while -2E15 switches to exponent form; 0.1 prints plainly
        // while 0.05 becomes 5E-2.
        assertEquals("1000000000000000", convertDoubleToLSString(1E15, US));
        assertEquals("-2E15", convertDoubleToLSString(-2E15, US));
        assertEquals("0,1", convertDoubleToLSString(0.1, DE));
        assertEquals("5E-2", convertDoubleToLSString(0.05, DE));
        // Zero stays 0 and does not take an exponent form.
        assertEquals("0", convertDoubleToLSString(0.0, DE));

        // BigDecimal switches at other points: 0.00001 still prints plainly, while 0.0000015 and
        // 2E16 use exponent form.
        assertEquals("2E16", convertBigDecimalToLSString(new BigDecimal("2E16"), US));
        assertEquals("0,05", convertBigDecimalToLSString(new BigDecimal("0.05"), DE));
        assertEquals("0,00001", convertBigDecimalToLSString(new BigDecimal("0.00001"), DE));
        assertEquals("1,5E-6", convertBigDecimalToLSString(new BigDecimal("0.0000015"), DE));
    }
}
