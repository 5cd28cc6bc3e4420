/*
 * Loads the properties file named by the first argument and prints its report title. It then
 * prints the report date and the report total as parameter values, formatted once for en_US and
 * once for de_DE.
 */
import com.obvivio.common.paramvalueparser.paramvalues.DateParameterValue;
import com.obvivio.common.paramvalueparser.paramvalues.DoubleParameterValue;
import com.obvivio.common.properties.AcProperties;
import com.obvivio.common.util.AcLocale;
import com.obvivio.common.util.LocaleManager;

import java.io.File;
import java.sql.Date;

/**
 * Reads the example's settings file and prints its values as parameter values in two locales.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        AcProperties settings = new AcProperties(new File(args[0]));
        System.out.println(settings.getStringPropertyValue("report.title", 1));

        // Only the timestamp's milliseconds carry over into the java.sql.Date, which prints as a
        // short date such as 6/15/24 or 15.06.24.
        Date date = new Date(settings.getTimestampPropertyValue("report.date").getTime());
        Double total = Double.valueOf(settings.getStringPropertyValue("report.total"));
        DateParameterValue dateValue = new DateParameterValue(date);
        DoubleParameterValue totalValue = new DoubleParameterValue(total);
        for (String name : new String[] {"en_US", "de_DE"}) {
            // getLocale splits the name at '_' into language and country.
            AcLocale locale = LocaleManager.instance().getLocale(name);
            System.out.println(name + ": " + dateValue.getValue(locale) + "  " + totalValue.getValue(locale));
        }
    }
}
