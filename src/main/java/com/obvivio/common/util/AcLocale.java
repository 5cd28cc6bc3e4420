package com.obvivio.common.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Wraps a java.util.Locale and hands out its number format and date and time patterns.
 */
public class AcLocale
{
    private final Locale javaLocale;

    public AcLocale(Locale javaLocale)
    {
        this.javaLocale = javaLocale;
    }

    public Locale getJavaLocale()
    {
        return javaLocale;
    }

    /**
     * A new number format of the locale on every call, so callers may change its pattern.
     */
    public DecimalFormat getDecimalFormat(int minIntegerDigits, int maxIntegerDigits,
                                          int minFractionDigits, int maxFractionDigits)
    {
        DecimalFormat format = (DecimalFormat)NumberFormat.getNumberInstance(javaLocale);
        format.setMaximumIntegerDigits(maxIntegerDigits);
        format.setMinimumIntegerDigits(minIntegerDigits);
        format.setMaximumFractionDigits(maxFractionDigits);
        format.setMinimumFractionDigits(minFractionDigits);
        return format;
    }

    /**
     * @param style a java.text.DateFormat style, such as DateFormat.SHORT
     */
    public String getDatePattern(int style)
    {
        return ((SimpleDateFormat)DateFormat.getDateInstance(style, javaLocale)).toPattern();
    }

    public String getTimePattern(int style)
    {
        return ((SimpleDateFormat)DateFormat.getTimeInstance(style, javaLocale)).toPattern();
    }

    public String getDateTimePattern(int dateStyle, int timeStyle)
    {
        return ((SimpleDateFormat)DateFormat.getDateTimeInstance(dateStyle, timeStyle, javaLocale)).toPattern();
    }
}
