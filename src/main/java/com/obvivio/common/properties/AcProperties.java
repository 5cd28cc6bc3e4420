package com.obvivio.common.properties;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * This wraps {@code Properties}, providing type-safe methods for retrieving
 * property values as well as information about the property source.
 *
 */
@SuppressWarnings("PMD.TooManyMethods")
final public class AcProperties {

    /**
     * The Copyright block.
     */
    public static final String COPYRIGHT = "Copyright © 2009-2013 Example Corporation";
    /**
     * The class representation of {@code  true} for {@code Properties}.
     */
    public static final String TRUE = "true";

    /**
     * The class representation of {@code  false} for {@code Properties}.
     */
    public static final String FALSE = "false";

    /**
     * The character to escape items in a list.
     */
    private static final char ESCAPE_CHAR = '\\';

    /**
     * The original {@code Properties} we loaded.
     */
    private final Properties properties;

    /**
     * The source of the properties we loaded.
     */
    private final String propertySource;

    /**
     * Create AcProperties for specified source. Source can be anything typically, but usually, it is the name of the
     * ini file or the prefix or property names.
     *
     * @param propertySource The source name for these properties.
     */
    public AcProperties(final String propertySource) {
        // Starts empty, with no defaults.
        this.propertySource = propertySource;
        this.properties = new Properties();
    }

    /**
     * Wrap AcProperties around existing <code>Properties</code> object.The properties object's contents will be
     * modified by this AcProperties object.
     *
     * @param properties The properties to wrap.
     * @param propertySource The source name for these properties.
     */
    public AcProperties(final String propertySource, final Properties properties) {
        // The given Properties is shared, not copied. setProperty here changes it, and changes
        // made through it are seen here.
        this.propertySource = propertySource;
        this.properties = properties;
    }

    /**
     * Create a new {@code AcProperties} with new {@code Properties} object that has a parent of the other
     * AcProperties.
     *
     * @param propertySource The source name for these properties.
     * @param parent     The parent properties.
     */
    public AcProperties(final String propertySource, final AcProperties parent) {
        this.propertySource = propertySource;
        // The parent's Properties become defaults. Lookups fall back to the parent, but
        // containsKey and toString do not see its entries, and later changes to the parent show
        // through.
        this.properties = new Properties(parent.getProperties());
    }

    /**
     * Create a new {@code AcProperties} with {@code Properties} loaded from the
     * specified file.
     *
     * @param propertiesFile The file to use as a source.
     *
     * @throws ClassNotFoundException {@code PropertyFileLoader} instance not loaded.
     * @throws IllegalAccessException The {@code PropertyFileLoader} constructor is not accessible.
     * @throws InstantiationException The {@code PropertyFileLoader} could not be instantiated.
     * @throws IOException The file was unable to be read.
     */
    public AcProperties(final File propertiesFile) throws ClassNotFoundException,
                                                          IllegalAccessException, InstantiationException, IOException {
        // The file path is the source named in exception messages.
        this.propertySource = propertiesFile.getPath();
        // Reads through the loader class looked up by name for "UTF8"; see
        // PropertyFileLoader.loadProperties.
        this.properties = PropertyFileLoader.loadProperties(propertiesFile, "UTF8");
    }

    /**
     * Get the String representation of these properties. Note that if the original Properties object we wrapped
     * contains a default set of properties, it will not be represented here since {@code Properties} does not provide a
     * method to get a view of all {@code properties + default} data.
     *
     * @return the String represenation.
     */
    @Override
    @SuppressWarnings("PMD")
    public String toString() {
        // Properties.store writes a header with the class name and a date comment line before the
        // entries, and escapes keys and values for a properties file.
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // The target is an in-memory stream, so no IOException is expected here.
            this.properties.store(baos, AcProperties.class.getName());
        } catch (IOException ex) {
        }
        return baos.toString();
    }

    /**
     * Set a boolean property.
     *
     * @param propertyName a <code>String</code> object
     * @param value a boolean
     */
    public void setProperty(final String propertyName, final boolean value) {
        // Writes exactly "true" or "false", which getBooleanPropertyValue reads back.
        this.properties.setProperty(propertyName, value ? AcProperties.TRUE
                                                        : AcProperties.FALSE);
    }

    /**
     * Add a property. This method, in Java terminology, is a synonym for the
     * setProperty method, in that it allows us to create/overwrite a property.
     *
     * @param propertyName a string
     * @param value a string
     */
    public void setProperty(final String propertyName, final String value) {
        this.properties.setProperty(propertyName, value);
    }

    /**
     * Check if our {@code Properties} directly contain the specified property
     * name. Defaults inherited from a parent {@code Properties} are not
     * considered.
     * <p/>
     * To get a value, call the particular method for getting a property of a
     * specific type; there, if no value is present and one is required, an
     * exception will be thrown.
     *
     * @param propertyName The property name to check.
     *
     * @return Whether the property name specifies an entry.
     */
    public boolean containsKey(final String propertyName) {
        return this.properties.containsKey(propertyName);
    }

    /**
     * Gets the value of the specified property as a {@code Boolean}.
     *
     * @param propertyName The name of the property to get.
     *
     * @return The property value.
     *
     * @throws PropertyException An value appropriate to the property was not found.
     */
    public Boolean getBooleanPropertyValue(final String propertyName)
                                                                     throws PropertyException {
        // No default and required, so an absent property throws MissingPropertyException.
        return getBooleanPropertyValue(propertyName, null, true);
    }

    /**
     * Gets the value of the specified property as a {@code Boolean}.
     *
     * @param propertyName The name of the property to get.
     * @param defaultValue The value to return if there was none explicitly specified.
     *
     * @return The property value.
     *
     * @throws PropertyException An unparseable value was found.
     */
    public Boolean getBooleanPropertyValue(final String propertyName,
                                           final Boolean defaultValue) throws PropertyException {
        return getBooleanPropertyValue(propertyName, defaultValue, true);
    }

    /**
     * Gets the value of the specified property as a {@code Boolean}.
     *
     * @param propertyName The name of the property to get.
     * @param defaultValue The value to return if there was none explicitly specified.
     * @param required Indicates whether getting no value should be an exception.
     *
     * @return The property value.
     *
     * @throws MissingPropertyException The property was not found but is required.
     * @throws PropertyValueException An unparseable value was found.
     */
    public Boolean getBooleanPropertyValue(final String propertyName,
                                           final Boolean defaultValue, final boolean required)
                                                                                              throws PropertyException {
        // A non-null default turns off the missing check, so required only matters when no default
        // is given.
        final String stringValue = getStringPropertyValue(propertyName,
                                                    required && defaultValue == null);

        if (stringValue == null) {
            return defaultValue;
        } else {
            // Trimmed and case-insensitive, so " TRUE " is true. Anything else, including "yes",
            // "1" or an empty value, throws PropertyValueException rather than falling back to the
            // default.
            final String canonicalValue = stringValue.trim();
            if (canonicalValue.equalsIgnoreCase(AcProperties.TRUE)) {
                return Boolean.TRUE;
            } else if (canonicalValue.equalsIgnoreCase(AcProperties.FALSE)) {
                return Boolean.FALSE;
            } else {
                throw new PropertyValueException(this.propertySource,
                                                 propertyName, "Boolean", stringValue);
            }
        }
    }

    /**
     * Gets the value of the specified property as a {@code Integer}.
     *
     * @param propertyName The name of the property to get.
     *
     * @return The property value.
     *
     * @throws PropertyException A value was not found.
     */
    public Integer getIntegerPropertyValue(final String propertyName)
                                                                     throws PropertyException {
        return getIntegerPropertyValue(propertyName, null, true);
    }

    /**
     * Gets the value of the specified property as a {@code Integer}.
     *
     * @param propertyName The name of the property to get.
     * @param required Indicates whether getting no value should be an exception.
     *
     * @return The property value.
     *
     * @throws MissingPropertyException The property was not found but is required.
     * @throws PropertyValueException An unparseable value was found.
     */
    public Integer getIntegerPropertyValue(final String propertyName,
                                           final boolean required) throws PropertyException {
        // Not required and no default: an absent property gives null.
        return getIntegerPropertyValue(propertyName, null, required);
    }

    /**
     * Gets the value of the specified property as a {@code Integer}.
     *
     * @param propertyName The name of the property to get.
     * @param defaultValue The value to return if there was none explicitly specified.
     *
     * @return The property value.
     *
     * @throws PropertyException An unparseable value was found.
     */
    public Integer getIntegerPropertyValue(final String propertyName,
                                           final Integer defaultValue) throws PropertyException {
        return getIntegerPropertyValue(propertyName, defaultValue, true);
    }

    /**
     * Gets the value of the specified property as a {@code Integer}.
     *
     * @param propertyName The name of the property to get.
     * @param defaultValue The value to return if there was none explicitly specified.
     * @param required Indicates whether getting no value should be an exception.
     *
     * @return The property value.
     *
     * @throws MissingPropertyException The property was not found but is required.
     * @throws PropertyValueException An unparseable value was found.
     */
    public Integer getIntegerPropertyValue(final String propertyName,
                                           final Integer defaultValue, final boolean required)
                                                                                              throws PropertyException {
        // Same default rule as the Boolean form.
        final String stringValue = getStringPropertyValue(propertyName,
                                                    required && defaultValue == null);

        if (stringValue == null) {
            return defaultValue;
        } else {
            try {
                // The value is not trimmed, so " 5" throws. Values outside the int range, such as
                // 2147483648, also throw PropertyValueException.
                return Integer.parseInt(stringValue);
            } catch (final NumberFormatException nfe) {
                throw new PropertyValueException(this.propertySource,
                                                 propertyName, "Integer", stringValue);
            }
        }
    }

    /**
     * Gets the value of the specified property as a {@code Long}.
     *
     * @param propertyName The name of the property to get.
     *
     * @return The property value.
     *
     * @throws PropertyException An value was not found.
     */
    public Long getLongPropertyValue(final String propertyName)
                                                               throws PropertyException {
        return getLongPropertyValue(propertyName, null, true);
    }

    /**
     * Gets the value of the specified property as a {@code Long}.
     *
     * @param propertyName The name of the property to get.
     * @param required Indicates whether getting no value should be an exception.
     *
     * @return The property value.
     *
     * @throws MissingPropertyException The property was not found but is required.
     * @throws PropertyValueException An unparseable value was found.
     */
    public Long getLongPropertyValue(final String propertyName,
                                     final boolean required) throws PropertyException {
        // Not required and no default: an absent property gives null.
        return getLongPropertyValue(propertyName, null, required);
    }

    /**
     * Gets the value of the specified property as a {@code Long}.
     *
     * @param propertyName The name of the property to get.
     * @param defaultValue The value to return if there was none explicitly specified.
     *
     * @return The property value.
     *
     * @throws PropertyException An unparseable value was found.
     */
    public Long getLongPropertyValue(final String propertyName,
                                     final Long defaultValue) throws PropertyException {
        return getLongPropertyValue(propertyName, defaultValue, true);
    }

    /**
     * Gets the value of the specified property as a {@code Long}.
     *
     * @param propertyName The name of the property to get.
     * @param defaultValue The value to return if there was none explicitly specified.
     * @param required Indicates whether getting no value should be an exception.
     *
     * @return The property value.
     *
     * @throws MissingPropertyException The property was not found but is required.
     * @throws PropertyValueException An unparseable value was found.
     */
    public Long getLongPropertyValue(final String propertyName,
                                     final Long defaultValue, final boolean required)
                                                                                     throws PropertyException {
        final String stringValue = getStringPropertyValue(propertyName,
                                                    required && defaultValue == null);

        if (stringValue == null) {
            return defaultValue;
        } else {
            try {
                // The value is not trimmed. Values past the long range throw
                // PropertyValueException.
                return Long.parseLong(stringValue);
            } catch (final NumberFormatException nex) {
                throw new PropertyValueException(this.propertySource,
                                                 propertyName, "Long", stringValue);
            }
        }
    }

    /**
     * Gets the value of the specified property as a {@code java.sql.Timestamp}.
     *
     * @param propertyName The name of the property to get.
     * @return the property value.
     * @throws PropertyException An value was not found.
     */
    public Timestamp getTimestampPropertyValue(final String propertyName)
                                                                         throws PropertyException {
        return getTimestampPropertyValue(propertyName, null, true);
    }

    /**
     * Gets the value of the specified property as a {@code java.sql.Timestamp}.
     *
     * @param propertyName The name of the property to get.
     * @param required Indicates whether getting no value should be an exception.
     * @return The property value.
     * @throws MissingPropertyException The property was not found but is required.
     * @throws PropertyValueException An unparseable value was found.
     */
    public Timestamp getTimestampPropertyValue(final String propertyName,
                                               final boolean required) throws PropertyException {
        return getTimestampPropertyValue(propertyName, null, required);
    }

    /**
     * Gets the value of the specified property as a {@code java.sql.Timestamp}.
     *
     * @param propertyName The name of the property to get.
     * @param defaultValue The value to return if there was none explicitly
     * specified.
     * @param required Indicates whether getting no value should be an exception.
     * @return The property value.
     * @throws PropertyException An unparseable value was found.
     */
    public Timestamp getTimestampPropertyValue(final String propertyName,
                                               final Timestamp defaultValue, final boolean required)
                                                                                                    throws PropertyException {
        // Same default rule as the Boolean form.
        final String stringValue = getStringPropertyValue(propertyName,
                                                    required && defaultValue == null);
        if (stringValue == null) {
            return defaultValue;
        } else {
            try {
                // A new SimpleDateFormat is made per call because instances are not thread-safe.
                // The text is read as UTC, so the same text gives the same instant whatever the
                // JVM's time zone.
                final SimpleDateFormat sdf = new SimpleDateFormat(
                                                                  "yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                // parse reads from the start and ignores trailing text, and the format is lenient,
                // so out-of-range fields roll over instead of failing. Only text whose start does
                // not fit the pattern throws.
                final Date date = sdf.parse(stringValue);
                return new java.sql.Timestamp(date.getTime());
            } catch (final ParseException ex) {
                throw new PropertyValueException(this.propertySource,
                                                 propertyName, "Timestamp", stringValue);
            }
        }
    }

    /**
     * Gets the value of the specified property as a {@code Pattern}.
     *
     * @param propertyName The name of the property to get.
     * @param flags Any flags to compile the pattern with
     *
     * @param required Indicates whether getting no value should be an exception.
     *
     * @return The property value.
     *
     * @throws MissingPropertyException The property was not found but is required.
     * @throws PropertyValueException An unparseable value was found.
     */
    public Pattern getPatternPropertyValue(final String propertyName,
                                           final int flags, final boolean required)
                                                                                   throws PropertyException {
        // There is no default. An absent property throws when required and otherwise gives null.
        final String stringValue = getStringPropertyValue(propertyName, required);

        if (stringValue == null) {
            return null;
        } else {
            try {
                // flags are Pattern flags such as Pattern.CASE_INSENSITIVE, combined with bitwise
                // or.
                return Pattern.compile(stringValue, flags);
            } catch (final PatternSyntaxException pex) {
                throw new PropertyValueException(this.propertySource,
                                                 propertyName, "Pattern", stringValue);
            }
        }
    }

    /**
     * Gets the value of the specified property as a {@code Level}.
     *
     * @param propertyName The name of the property to get.
     * @param defaultLevel The value to return if there was none explicitly specified.
     *
     * @return The property value.
     *
     * @throws PropertyException An unparseable value was found.
     */
    public Level getLogLevelPropertyValue(final String propertyName,
                                          final Level defaultLevel) throws PropertyException {
        // Never required: an absent property gives defaultLevel.
        final String stringValue = getStringPropertyValue(propertyName, false);

        if (stringValue == null) {
            return defaultLevel;
        } else {
            try {
                // Accepts a level name such as INFO or a number such as 800. The value is not
                // trimmed, so "INFO " throws PropertyValueException.
                return Level.parse(stringValue);
            } catch (final IllegalArgumentException iex) {
                throw new PropertyValueException(this.propertySource,
                                                 propertyName, "Log Level", stringValue);
            }
        }
    }

    /**
     * Gets the value of the specified property as a list of strings. It is
     * assumed that the items in the list are delimited by whitespace. If this is
     * not the case, then {@code getStringListPropertyValue } with the
     * {@code char} delimiter parameter should be used.
     *
     * @param propertyName The name of the property to get.
     * @param required Indicates whether getting no value should be an exception.
     *
     * @return the List of each &lt;string&gt; value if any were found.
     *
     * @throws PropertyException The property was not found or had no value and is required.
     *
     * @see #getStringListPropertyValue(String, char, boolean)
     */
    public List<String> getStringListPropertyValue(final String propertyName,
                                                   final boolean required) throws PropertyException {
        // Example: a\ b  c becomes ["a b", "c"]. Only whitespace and a backslash may follow a
        // backslash; anything else throws. Runs of whitespace add no empty items.
        final String stringValue = getStringPropertyValue(propertyName, required);

        if (stringValue == null) {
            return null;
        } else {
            /*
             * We add a space at the end of the string, to be used as a
             * <white-space> delimiter, and then loop over each character of the
             * adjusted value. This allows <white-space> to be used as a delimiter
             * among the <value> list that we present.
             *
             * The appended space makes sure that the last value is added to
             * the resulting List.
             */
            final String text = stringValue + ' ';
            final int length = text.length();

            boolean escape = false;
            String value = "";
            final List<String> result = new ArrayList<String>();

            for (int i = 0; i < length; i++) {
                final char character = text.charAt(i);

                // The flag set by a backslash is consumed by the very next character.
                if (escape) {
                    /*
                     * If we are escaping this char, then it must be one of certain
                     * values, otherwise the property is malformed.
                     */
                    if (Character.isWhitespace(character) || character == '\\') {
                        /*
                         * Add the <character> as a literal character part of this
                         * <item> now that we know that it has been properly
                         * escaped.
                         */
                        value += character;

                        /* The read of the escape character has ended. */
                        escape = false;
                    } else {
                        /* This must not be possible to be done in a property. */
                        throw new PropertyValueException(this.propertySource,
                                                         propertyName, "String List", text);
                    }
                } else {
                    // A backslash starts an escape even in the middle of an item.
                    if (character == AcProperties.ESCAPE_CHAR) {
                        /*
                         * Escape the next character, which ostensibly represents an
                         * delimiter in the data.
                         */
                        escape = true;
                    } else if (Character.isWhitespace(character)) {
                        /*
                         * Only the assumed delimiting white-space will be used to
                         * end a value. If there is an escaped value, then it
                         * appended before we reach a white-space character.
                         */
                        if (value.length() > 0) {
                            result.add(value);
                            value = "";
                        }
                    } else {
                        /*
                         * Always treat this <character> as a normal character that
                         * is part of this value.
                         */
                        value += character;
                    }
                }
            }
            // value is left over only when a final backslash escaped the appended delimiter.
            if (value.length() > 0) {
                throw new PropertyValueException(this.propertySource,
                                                 propertyName, "String List", text);
            }
            // Empty or blank text yields an empty list. Null comes only from an absent property
            // that is not required.
            return result;
        }
    }

    /**
     * Gets the value of the specified property as a list of strings. If the
     * specified property has a value of the empty String, then it will return an
     * empty List.
     *
     * @param propertyName The name of the property to get.
     * @param delimiter The character to use to delimit properties in the list.
     * @param required Indicates whether getting no value should be an exception.
     *
     * @return the List of each &lt;string&gt; value, or null of the property
     * did not exist although not required to.
     *
     * @throws PropertyException The property was not found or had no value and is required.
     *
     * @see #getStringListPropertyValue(String, boolean)
     */
    public List<String> getStringListPropertyValue(final String propertyName,
                                                   final char delimiter, final boolean required) throws PropertyException {
        // Example with ',': a\,b, c,,d gives ["a,b", "c", "d"]. Only the delimiter and a backslash
        // may be escaped.
        final String stringValue = getStringPropertyValue(propertyName, required);

        if (stringValue == null) {
            return null;
        } else {
            /*
             * We add the delimiter at the end of the string and then loop over
             * each character of the adjusted value.
             *
             * The appended delimiter makes sure that the last value is added to
             * the resulting List.
             */
            final String text = stringValue + delimiter;
            final int length = text.length();

            boolean escape = false;
            String value = "";
            final List<String> result = new ArrayList<String>();

            for (int i = 0; i < length; i++) {
                final char character = text.charAt(i);

                if (escape) {
                    /*
                     * If we are escaping this char, then it must be one of certain
                     * values, otherwise the property is malformed.
                     */
                    if (character == delimiter || character == '\\') {
                        /*
                         * Add the <character> as a literal character part of this
                         * <item> now that we know that it has been properly
                         * escaped.
                         */
                        value += character;

                        /* The read of the escape character has ended. */
                        escape = false;
                    } else {
                        /* This must not be possible to be done in a property. */
                        throw new PropertyValueException(this.propertySource,
                                                         propertyName, "String List", text);
                    }
                } else {
                    if (character == AcProperties.ESCAPE_CHAR) {
                        /*
                         * Escape the next character, which ostensibly represents an
                         * delimiter in the data.
                         */
                        escape = true;
                    } else if (character == delimiter) {
                        /*
                         * This is our match of a delimiter to end the String value
                         * that we have successfully read. If it was escaped, it was
                         * prepended to <value> before we got here.
                         *
                         * We trim off whitespace from either side of each value.
                         */
                        if (value.length() > 0) {
                            // Trimmed after the length test, so consecutive delimiters add nothing
                            // but an item of spaces only is added as an empty string.
                            result.add(value.trim());
                            value = "";
                        }
                    } else {
                        /*
                         * Always treat this <character> as a normal character that
                         * is part of this value.
                         */
                        value += character;
                    }
                }
            }
            // value is left over only when a final backslash escaped the appended delimiter.
            if (value.length() > 0) {
                throw new PropertyValueException(this.propertySource,
                                                 propertyName, "String List", text);
            }

            // Empty text yields an empty list, not null.
            return result;
        }
    }

    /**
     * Gets the value of the specified property as a String.
     *
     * @param propertyName The name of the property to get.
     * @param minimumLength The minimum length of the value.
     *
     * @return The full value of the property.
     *
     * @throws PropertyException The property was not found, it was too short, or it had no value.
     */
    public String getStringPropertyValue(final String propertyName,
                                         final int minimumLength) throws PropertyException {
        // Required with no default: an absent property throws, and a present value shorter than
        // minimumLength throws PropertyValueException.
        return getStringPropertyValue(propertyName, null, minimumLength);
    }

    /**
     * Gets the value of the specified property as a String.
     *
     * @param propertyName The name of the property to get.
     * @param minimumLength The minimum length of the value.
     * @param required Indicates whether getting no value should be an exception.
     *
     * @return The full value of the property.
     *
     * @throws PropertyException The property was not found, it was too short, or it had no value and is required.
     */
    public String getStringPropertyValue(final String propertyName,
                                         final int minimumLength, final boolean required) throws PropertyException {
        // An absent property that is not required gives null, which skips the length check.
        return getStringPropertyValue(propertyName, null, minimumLength, required);
    }

    /**
     * Gets the value of the specified property as a String.
     *
     * @param propertyName The name of the property to get.
     * @param defaultValue The value to return if there was none explicitly specified.
     * @param minimumLength The minimum length of the value.
     *
     * @return The full value of the property.
     *
     * @throws PropertyException The property was not found, it was too short, or it had no value.
     */
    public String getStringPropertyValue(final String propertyName,
                                         final String defaultValue, final int minimumLength)
                                                                                            throws PropertyException {
        return getStringPropertyValue(propertyName, defaultValue, minimumLength,
                                      true);
    }

    /**
     * Gets the value of the specified property as a String.
     *
     * @param propertyName The name of the property to get.
     * @param defaultValue The value to return if there was none explicitly specified.
     * @param minimumLength The minimum length of the value.
     * @param required Indicates whether getting no value should be an exception.
     *
     * @return The full value of the property.
     *
     * @throws PropertyException The property was not found, it was too short, or
     * it had no value.
     */
    public String getStringPropertyValue(final String propertyName,
                                         final String defaultValue, final int minimumLength,
                                         final boolean required) throws PropertyException {
        // The default also goes through the length check, so a short default throws just like a
        // short stored value. With minimumLength 3, "ab" throws.
        final String stringValue = getStringPropertyValue(propertyName,
                                                    defaultValue, required);

        // A value of exactly minimumLength passes. A minimumLength of 0 or below never throws.
        if (stringValue != null && stringValue.length() < minimumLength) {
            throw new PropertyValueException(this.propertySource,
                                             propertyName, "String", stringValue);
        } else {
            return stringValue;
        }
    }

    /**
     * Gets the value of the specified property as a String.
     *
     * @param propertyName The name of the property to get.
     *
     * @return The full value of the property.
     *
     * @throws PropertyException The property was not found or it had no value.
     */
    public String getStringPropertyValue(final String propertyName)
                                                                   throws PropertyException {
        return getStringPropertyValue(propertyName, true);
    }

    /**
     * Gets the value of the specified property as a String.
     *
     * @param propertyName The name of the property to get.
     * @param defaultValue The value to return if there was none explicitly specified.
     *
     * @return The full value of the property.
     *
     * @throws PropertyException The property was not found or no value was explicitly
     * specified, when {@code defaultValue} was {@code null}.
     */
    public String getStringPropertyValue(final String propertyName,
                                         final String defaultValue) throws PropertyException {
        // A null default implies required, so an absent property with a non-null default never
        // throws.
        final String stringValue = getStringPropertyValue(propertyName,
                                                    defaultValue == null);

        if (stringValue == null) {
            return defaultValue;
        } else {
            return stringValue;
        }
    }

    /**
     * Gets the value of the specified property as a String.
     *
     * @param propertyName The name of the property to get.
     * @param defaultValue The value to return if there was none explicitly specified.
     * @param required Indicates whether getting no value should be an exception.
     *
     * @return The full value of the property.
     *
     * @throws PropertyException The property was not found or it had no value and is required.
     */
    public String getStringPropertyValue(final String propertyName,
                                         final String defaultValue, final boolean required)
                                                                                          throws PropertyException {
        // Read without the required check so the default can be applied first.
        final String stringValue = getStringPropertyValue(propertyName, false);

        if (stringValue == null) {
            // An empty string counts as present and is returned; only an absent key counts as
            // missing.
            if (defaultValue == null && required) {
                throw new MissingPropertyException(this.propertySource,
                                                   propertyName);
            } else {
                return defaultValue;
            }
        } else {
            return stringValue;
        }
    }

    /**
     * Gets the value of the specified property as a String.
     *
     * @param propertyName The name of the property to get.
     * @param required Indicates whether getting no value should be an exception.
     *
     * @return The full value of the property.
     *
     * @throws PropertyException The property was not found or it had no value and is required.
     */
    public String getStringPropertyValue(final String propertyName,
                                         final boolean required) throws PropertyException {
        // getProperty falls back to defaults set through the parent constructor, unlike
        // containsKey. A non-String value put into the Properties object is read as absent.
        final String stringValue = this.properties.getProperty(propertyName);

        if (stringValue == null && required) {
            throw new MissingPropertyException(this.propertySource,
                                               propertyName);
        } else {
            return stringValue;
        }

    }

    /**
     * Returns the value represented by a boolean that is suitable to be added to
     * a property file. <p/> In particular, it will contain AcProperties.TRUE or
     * AcProperties.FALSE values, which are guaranteed to be readable by the
     * getBooleanPropertyValue(propertyName) method.
     *
     * @param booleanValue The value
     *
     * @return A String representation of the value that is suitable to be used as a property value.
     */
    public static String propertyValue(final boolean booleanValue) {
        // The same text that setProperty(String, boolean) writes.
        return booleanValue ? AcProperties.TRUE : AcProperties.FALSE;
    }

    /**
     * Retrieves the Properties that represent these properties.
     *
     * @return the Properties.
     */
    public Properties getProperties() {
        // This is the live object, so changes to it change this AcProperties.
        return this.properties;
    }

    /**
     * Retrieves the source of these properties. This not only gives information
     * about where the original source of the properties. It is especially helpful
     * when an error is detected with a property entry, since this can be
     * represented in any exception thrown.
     *
     * @return The source of the properties.
     */
    public String getPropertySource() {
        // Named in every PropertyException raised here.
        return this.propertySource;
    }

}
