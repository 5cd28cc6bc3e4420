package com.obvivio.common.paramvalueparser.paramvalues;

import com.obvivio.common.util.AcLocale;

import java.math.BigDecimal;
import java.sql.Time;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Performs various conversions between internationalized strings and JavaObjects.
 *
 * NOTICE:  When dealing with string to number internationalized conversions one should
 *          NEVER EVER use java.lang.String or java.lang.Integer to do the conversion.  It might
 *          work with european locales, but not with non-European ones.  Scientific
 *          notation does not work with the standard numeric parsing either.  Therefore,
 *          use DecimalFormat for the delocalization of number strings and obtain a DecimalFormat
 *          object from the locale that you wish to delocalize.  For more information
 *          look at the described limits and problems with the standard delocalizing
 *          in javadoc for java.lang.String etc.
 */
public class LSLNConversionUtil 
{
	/**
	 * Parses a localized date-time string with the given pattern.
	 *
	 * @param inputString
	 * @param format
	 * @param locale
	 * @return
	 * @throws ParseException
	 */
    public static Date convertLSDateTimeToJO(String inputString, StringBuffer format, AcLocale locale) throws ParseException {
        // A new formatter on each call, since SimpleDateFormat keeps parse state and cannot be
        // shared between threads.
        SimpleDateFormat ldf = new SimpleDateFormat(format.toString(), locale.getJavaLocale());
        
        // Forces the Gregorian calendar, so locales whose default calendar differs, such as Thai,
        // still parse Gregorian years.
        ldf.setCalendar(new GregorianCalendar(locale.getJavaLocale()));

        // Parses from the start of the string. Trailing text is ignored, and a mismatch at the
        // start throws ParseException.
        Date jDate = ldf.parse(inputString);
        
        return jDate;
    }

	/**
	 * Parses a localized date string with the given pattern.
	 *
	 * @param inputString
	 * @param format
	 * @param locale
	 * @return
	 * @throws ParseException
	 */
    public static java.sql.Date convertLSDateToJO(String inputString, StringBuffer format,AcLocale locale) throws ParseException {
        SimpleDateFormat ldf
                = new SimpleDateFormat(format.toString(), locale.getJavaLocale());

        
        ldf.setCalendar(new GregorianCalendar(locale.getJavaLocale()));

        Date tempDate = ldf.parse(inputString);
        // The time of day from the parse is kept. The result is not truncated to midnight.
        java.sql.Date jDate = new java.sql.Date(tempDate.getTime());
        
        return jDate;
    }

	/**
	 * Parses a localized time string with the given pattern.
	 *
	 * @param inputString
	 * @param format
	 * @param locale
	 * @return
	 * @throws ParseException
	 */
    public static Time convertLSTimeToJO(String inputString, StringBuffer format, AcLocale locale) throws ParseException 
    {
        SimpleDateFormat ldf      
                = new SimpleDateFormat(format.toString(), locale.getJavaLocale());

        
        
        ldf.setCalendar(new GregorianCalendar(locale.getJavaLocale()));

        Date tempDate = ldf.parse(inputString);
        
        // The date part from the parse is kept, which is 1970-01-01 when the pattern has no date
        // fields.
        Time jTime = new Time(tempDate.getTime());
        
        return jTime;
    }
    
    public static Double convertLSDoubleToJO(String value, AcLocale locale) throws ParseException {
        // We don't want plus signs in our engineering notation.
        value = value.replaceAll("E\\+","E");
        // After the plus sign is stripped, "1.5E+3" becomes "1.5E3", which DecimalFormat accepts.
        // It does not accept an explicit plus in the exponent.
        double jDouble = 0.0;
        DecimalFormat lNf = locale.getDecimalFormat(0, 100, 0, 100);
        // An exponent pattern still parses plain numbers, so "1500" and "1.5E3" both give 1500.0.
        lNf.applyPattern("#.###############E0");
       
        jDouble = lNf.parse(value).doubleValue();
            
        return new Double(jDouble);
        
    }
    
    public static BigDecimal convertLSDecimalToJO(String value, AcLocale locale) throws ParseException {
        // We don't want plus signs in our engineering notation.
        value = value.replaceAll("E\\+","E");
        
        BigDecimal jDecimal = null; 
        DecimalFormat lNf = locale.getDecimalFormat(0, 100, 0, 100);
        lNf.applyPattern("#.###############E0");
        // Parsing to BigDecimal avoids double rounding, so "0.1" stays exactly 0.1.
        lNf.setParseBigDecimal(true);
        
        Number bnumber = lNf.parse(value);
        jDecimal = new BigDecimal(bnumber.toString());
        
        return jDecimal;
        
    }

	/**
	 * Unlike the decimal parser, an "E+" exponent is not stripped here, and the value passes
	 * through a double. Precision is therefore limited to what a double holds.
	 */
	public static BigDecimal convertLSCurrencyToJO(String inputStr, AcLocale locale) throws ParseException {
       
        BigDecimal returnBigDecimal = null;
       
        DecimalFormat lNf 
                = locale.getDecimalFormat(0, 100, 0, 100);
       
        lNf.applyPattern("#.###############E0");
        
        double doubleVal = lNf.parse(inputStr).doubleValue();
        // Double.toString keeps the short form, for example 12.34 becomes "12.34".
        String numString = Double.toString(doubleVal);

        returnBigDecimal = new BigDecimal(numString);
        
        
        return returnBigDecimal;
    }
    
    public static String convertDateTimeToLSString(Date date, AcLocale locale){
        // Uses a short date style with a long time style.
        SimpleDateFormat df 
                = new SimpleDateFormat(locale.getDateTimePattern(DateFormat.SHORT, DateFormat.LONG), locale.getJavaLocale());
        
        
        df.setCalendar(new GregorianCalendar(locale.getJavaLocale()));

        return df.format(date);
    }

    public static String convertDateToLSString(java.sql.Date date, AcLocale locale){  
        SimpleDateFormat df
            = new SimpleDateFormat(locale.getDatePattern(DateFormat.SHORT),locale.getJavaLocale());
        
        
        df.setCalendar(new GregorianCalendar(locale.getJavaLocale()));

        return df.format(date);
    }
   
    public static String convertTimeToLSString(Time time, AcLocale locale){
        SimpleDateFormat df
                = new SimpleDateFormat(locale.getTimePattern(DateFormat.MEDIUM), locale.getJavaLocale());
      
        
        df.setCalendar(new GregorianCalendar(locale.getJavaLocale()));

        return df.format(time);
    }

	public static String convertDoubleToLSString(Double value, AcLocale locale)
	{

        double d = value.doubleValue();
        
        DecimalFormat lNf 
                = locale.getDecimalFormat(1, 100, 0, 100);
        // Very large or very small values use scientific notation
        if ( d > 1E15 
            || d < -1E15 
            || ( d < 1E-1 
                 && d > -1E-1 
                 && d != 0.0))
        {        
            // This version switches below a magnitude of 0.1, while the BigDecimal version
            // switches below 1E-5. Zero never does. For example, 0.05 is scientific here but plain
            // there.
            lNf.applyPattern("#.####################E0");
        }
        // With grouping off, 1234567 prints with no separators in every locale.
        lNf.setGroupingUsed(false);
        return lNf.format(d);
	}

	public static String convertBigDecimalToLSString(BigDecimal jObjVal, AcLocale locale)
	{
        // The double is used only to choose the pattern. Formatting uses the BigDecimal itself, so
        // its digits are not rounded to a double.
        double d = jObjVal.doubleValue();
        
        DecimalFormat lNf 
                = locale.getDecimalFormat(1, 100, 0, 100);
        // Very large or very small values use scientific notation
        if ( d > 1E15 || d < -1E15 
             || ( d < 1E-5 && d > -1E-5 && d != 0.0))
        {               
            lNf.applyPattern("#.####################E0");
        }
        lNf.setGroupingUsed(false);
        return lNf.format(jObjVal);
	}
}
