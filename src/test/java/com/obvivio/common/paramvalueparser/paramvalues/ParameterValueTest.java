/*
 * Checks how each parameter value type prints in the US and German locales and how special doubles
 * are handled. The constants T, US and DE and the UTC time zone rule are reused by the package's
 * other parameter value tests. A value's text without a locale must equal its US text.
 */
package com.obvivio.common.paramvalueparser.paramvalues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obvivio.common.util.AcLocale;
import com.obvivio.common.util.LocaleManager;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;
import java.util.TimeZone;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

public class ParameterValueTest {
    /** 2024-06-15 12:30:45 UTC. */
    static final long T = 1718454645000L;
    /**
     * Built by LocaleManager from language and country, and shared by the other tests of this
     * package.
     */
    static final AcLocale US = LocaleManager.instance().getLocale("en_US");
    static final AcLocale DE = LocaleManager.instance().getLocale("de_DE");

    @ClassRule
    public static final TestRule UTC = utc();

    /** Pins the default time zone to UTC while a test class runs. */
    static TestRule utc() {
        // The rule is a ClassRule in each class that uses it, so the zone is pinned once per test
        // class rather than per test.
        return new ExternalResource() {
            private TimeZone zone;

            @Override
            protected void before() {
                // Saved so that after can restore the zone the JVM had and the UTC setting does
                // not reach other test classes.
                zone = TimeZone.getDefault();
                TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            }

            @Override
            protected void after() {
                TimeZone.setDefault(zone);
            }
        };
    }

    @Test
    public void valuesPrintInTheirLocale() {
        assertText("abc", "abc", new StringParameterValue("abc"));
        // Date-times print as the short date, the time with seconds and the zone name; the US form
        // adds PM.
        assertText("6/15/24, 12:30:45 PM UTC", "15.06.24, 12:30:45 UTC", new DateTimeParameterValue(new Date(T)));
        // Numbers print without grouping separators: 1234.5, not 1,234.5, and 1234567 stays as it
        // is.
        assertText("1234.5", "1234,5", new DoubleParameterValue(1234.5));
        assertText("0.25", "0,25", new DecimalParameterValue(new BigDecimal("0.25")));
        assertText("1234567", "1234567", new IntegerParameterValue(1234567));
        assertText("19.99", "19,99", new CurrencyParameterValue(new BigDecimal("19.99")));
        assertText("true", "true", new BooleanParameterValue(Boolean.TRUE));
        // java.sql.Date shows only the date and Time only the time of the same instant T.
        assertText("6/15/24", "15.06.24", new DateParameterValue(new java.sql.Date(T)));
        assertText("12:30:45 PM", "12:30:45", new TimeParameterValue(new Time(T)));
        // A null date prints as null rather than throwing.
        assertNull(new DateParameterValue(null).getValue(DE));
    }

    private void assertText(String us, String de, IParameterValue value) {
        // The text without a locale must match the US text.
        assertEquals(us, value.getValue());
        assertEquals(us, value.getValue(US));
        assertEquals(de, value.getValue(DE));
    }

    @Test
    public void specialDoublesPrintAsJavaDoes() {
        // NaN and infinities skip locale formatting and print as Double.toString gives them.
        assertEquals("NaN", new DoubleParameterValue(Double.NaN).getValue(DE));
        assertEquals("-Infinity", new DoubleParameterValue(Double.NEGATIVE_INFINITY).getValue(DE));
        assertEquals(Double.POSITIVE_INFINITY, new DoubleParameterValue(Double.POSITIVE_INFINITY).getValueAsObject());
        // A decimal built from NaN holds no value, while a double keeps positive infinity as its
        // value.
        assertNull(new DecimalParameterValue(Double.NaN).getValueAsObject());
    }
}
