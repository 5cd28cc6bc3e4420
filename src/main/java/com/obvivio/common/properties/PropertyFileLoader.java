package com.obvivio.common.properties;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is a class that knows how to load properties from a File. We separate
 * getting a Reader on the file from the actual parsing of the lines of properties.
 *
 * This serves as an abstract base class from which for each type of file from
 * which we wish to read properties, a different loader can take on the specific
 * behavior of reading properties from the specified file source.
 * <p/>
 * This class cannot be instantiated directly; a concrete extension of this
 * class is needed.
 * <p/>
 *
 */
public abstract class PropertyFileLoader {
    /**
     * The Copyright block.
     */
    public static final String COPYRIGHT = "Copyright © 2009-2011 Example Corporation all rights reserved";

    /**
     * Cannot instantiate this class because of the abstract getPropertyFileReader
     * method.
     */
    protected PropertyFileLoader() {
        super();
    }

    /**
     * Reads in properties from the given File, using a Reader specific to the
     * type of file.
     *
     * @param propertiesFile The file from which to read the properties
     * @param sourceType The type of the file from which properties are being read
     *
     * @return The Properties loaded.
     *
     * @throws java.lang.ClassNotFoundException An extension of this class did not exist for given {@code sourceType}.
     * @throws java.lang.IllegalAccessException The constructor of the loader class is not accessible.
     * @throws java.lang.InstantiationException The PropertyFileLoader subclass was not able to be instantiated. This is likely because
     * there was no valid constructor on the class, such that it could not be instantiated
     * correctly.
     * @throws java.io.IOException Problem reading from the file.
     */
    public static final Properties loadProperties(final File propertiesFile,
                                                  final String sourceType) throws ClassNotFoundException,
                                                                                  IllegalAccessException, InstantiationException,
                                                                                  IOException {
        // The class name is built from sourceType, so "UTF8" looks up
        // com.obvivio.common.properties.UTF8PropertyFileLoader. It must be a PropertyFileLoader
        // subclass with an accessible no-argument constructor, or newInstance or the cast fails.
        final PropertyFileLoader loader =
                                          (PropertyFileLoader) Class.forName(
                                                                             "com.obvivio.common.properties."
                                                                                                                         + sourceType + "PropertyFileLoader").
                                                                                                                                                             newInstance();

        return loader.readFile(propertiesFile);
    }
    
   
    /**
     * Reads each line of the given properties file and loads property values from them. It extracts the property name
     * and value based on {@code PROPERTY_PATTERN}.
     *
     * @param propertiesFile The file from which to read the properties
     *
     * @return The Properties loaded.
     *
     * @throws java.io.IOException Problem reading from the file.
     */
    private Properties readFile(final File propertiesFile) throws IOException {
        // Unlike Properties.load, no escapes are decoded, and only '#' starts a comment.
        final BufferedReader reader = getPropertyFileReader(propertiesFile);
        final Properties properties = new Properties();
        boolean eof = false;
        boolean missingComment = false;

        // The outer loop builds one logical line per pass. The inner loop reads physical lines
        // until a non-empty logical line ends or the file ends.
        while (!eof) {
            String logicalLine = "";

            while (true) {
                final String physicalLine = reader.readLine();

                if (physicalLine == null) {
                    /* End of file reached. */
                    eof = true;
                    break;
                } else {
                    /*
                     * Tack the physical line onto the current logical line so that
                     * we can process something workable from the case where
                     * backslash was last character on the line.
                     */
                    int length = physicalLine.length();
                    // A comment needs '#' in the first column, so an indented '#' line is not a
                    // comment. A comment that starts a logical line and ends in a backslash makes
                    // the next line a comment too, through missingComment.
                    final boolean comment = ( missingComment || (length > 0 && physicalLine.charAt(0) == '#'));
                    final boolean continuation = (length > 0 && physicalLine.charAt(length - 1) == '\\');

                    /*
                     * This is a missing comment token if we had no pending continuation, but we had encountered a comment.
                     */
                    missingComment = comment && continuation && logicalLine.length() == 0;

                    if (!comment) {
                        // The next physical line is joined with no separator and keeps its leading
                        // whitespace, so "a=b\" followed by "  c" gives "a=b  c".
                        if (continuation) {
                            /* Chop off the backslash at the end prior to assembling. */
                            length--;

                            final String line = physicalLine.substring(0, length);
                            logicalLine += line;
                        } else {
                            logicalLine += physicalLine;
                        }
                    }

                    // Blank and comment lines leave logicalLine empty, so they never end it. A
                    // comment line inside a continuation is dropped and, unless it ends in a
                    // backslash, ends the logical line there.
                    if (logicalLine.length() > 0 && !continuation) {
                        /* We've got a line with a property and value. */
                        break;
                    }
                }
            }

            // The name is letters, digits, '_', ':' or '.', then '=' with optional spaces around
            // it. The value runs to the end, may hold '=', and loses trailing whitespace, so "a.b
            // = x y  " sets a.b to "x y". Lines with leading whitespace or other name characters
            // are skipped without error. At end of file, an unfinished continued line is still
            // matched.
            final Matcher matcher = PROPERTY_PATTERN.matcher(logicalLine);

            if (matcher.matches()) {
                // A later line with the same name replaces the earlier value.
                properties.setProperty(matcher.group(1), matcher.group(2));
            }
        }

        reader.close();

        return properties;
    }

    /**
     * This method retrieves a BufferedReader for the propertiesFile, which should
     * be of a type that was intended to be able to be handled by a
     * PropertyFileLoader.
     *
     * @param propertiesFile The File from which to get the BufferedReader.
     *
     * @return The BufferedReader that was obtained on the File.
     *
     * @throws IOException Problem reading from the file.
     */
    protected abstract BufferedReader getPropertyFileReader(
                                                            final File propertiesFile) throws IOException;

    /**
     * This is the Pattern to use when capturing information about properties from
     * a file.
     */
    private static final Pattern PROPERTY_PATTERN = Pattern.compile("([a-zA-Z0-9_:\\.]+)\\s*=\\s*(.*?)\\s*");
}
