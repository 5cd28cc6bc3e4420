/*
 * Checks that AcProperties, read from a UTF-8 file written to a temporary folder, returns typed
 * values, joins continued lines, applies defaults and required checks, splits lists, and reports
 * bad values in messages that name the file, property, type and raw text. Each test calls load
 * first, which sets the shared file field that bad and the expected required-property message
 * read. messageOf returns the message of a PropertyValueException only and fails the test on any
 * other PropertyException.
 */
package com.obvivio.common.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AcPropertiesTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File file;

    /**
     * Writes each argument as one line of a new temporary file and also keeps that file, so
     * expected messages can include its path.
     */
    private AcProperties load(String... lines) throws Exception {
        file = temp.newFile();
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        return new AcProperties(file);
    }

    @Test
    public void readsTypedValuesFromAUtf8File() throws Exception {
        // The key count is given twice and the later value, 42, is expected to win; the url value
        // keeps its second '=' because only the first one separates key from value.
        AcProperties settings = load("name = Zoë Müller", "url=jdbc:x?a=b", "count = 1", "count = 42",
                                     "flag = true", "big = 9000000000", "stamp = 2024-02-29 13:45:00",
                                     "level = FINE", "regex = ^a+b$");
        assertEquals("Zoë Müller", settings.getStringPropertyValue("name"));
        assertEquals("jdbc:x?a=b", settings.getStringPropertyValue("url"));
        assertEquals(Integer.valueOf(42), settings.getIntegerPropertyValue("count"));
        assertEquals(Boolean.TRUE, settings.getBooleanPropertyValue("flag"));
        assertEquals(Long.valueOf(9000000000L), settings.getLongPropertyValue("big"));
        // The timestamp text carries no zone, and the expected instant reads it as UTC.
        assertEquals(Instant.parse("2024-02-29T13:45:00Z").toEpochMilli(),
                     settings.getTimestampPropertyValue("stamp").getTime());
        assertEquals(Level.FINE, settings.getLogLevelPropertyValue("level", Level.INFO));
        assertEquals("^a+b$", settings.getPatternPropertyValue("regex", Pattern.CASE_INSENSITIVE, true).pattern());
    }

    @Test
    public void loaderJoinsContinuedLinesAndSkipsComments() throws Exception {
        // A trailing backslash continues even a comment line, so still.comment is swallowed into
        // the comment.
        AcProperties settings = load("# comment = 1\\", "still.comment = 2", "text = first \\", "  second",
                                     "  indented = 3", "last = 4");
        assertFalse(settings.containsKey("comment"));
        assertFalse(settings.containsKey("still.comment"));
        assertFalse(settings.containsKey("indented"));
        // The continued line keeps its leading spaces: "first " plus "  second" gives three spaces
        // between the words.
        assertEquals("first   second", settings.getStringPropertyValue("text"));
        assertEquals("4", settings.getStringPropertyValue("last"));
    }

    @Test
    public void defaultsAndRequiredProperties() throws Exception {
        AcProperties settings = load("empty =");
        assertEquals(Integer.valueOf(7), settings.getIntegerPropertyValue("absent", 7));
        // Passing false for required yields null for an absent key instead of throwing.
        assertNull(settings.getIntegerPropertyValue("absent", false));
        // A key with nothing after '=' is present with the empty string, not missing.
        assertEquals("", settings.getStringPropertyValue("empty"));
        try {
            settings.getIntegerPropertyValue("absent");
            fail("a required property was not found, but nothing was thrown");
        } catch (MissingPropertyException e) {
            assertEquals("The settings in " + file.getPath() + " have no value for the required property absent.",
                         e.getMessage());
        }
    }

    @Test
    public void badValuesNameTheirType() throws Exception {
        AcProperties settings = load("value = x(");
        // The same raw text "x(" is refused by every typed getter, and each message names that
        // getter's own type.
        assertEquals(bad("value", "Boolean", "x("), messageOf(() -> settings.getBooleanPropertyValue("value")));
        assertEquals(bad("value", "Integer", "x("), messageOf(() -> settings.getIntegerPropertyValue("value")));
        assertEquals(bad("value", "Long", "x("), messageOf(() -> settings.getLongPropertyValue("value")));
        assertEquals(bad("value", "Timestamp", "x("), messageOf(() -> settings.getTimestampPropertyValue("value")));
        assertEquals(bad("value", "Pattern", "x("), messageOf(() -> settings.getPatternPropertyValue("value", 0, true)));
        assertEquals(bad("value", "Log Level", "x("),
                     messageOf(() -> settings.getLogLevelPropertyValue("value", Level.INFO)));
    }

    @Test
    public void listsSplitOnWhitespaceOrADelimiterWithEscapes() throws Exception {
        // A backslash before a space keeps the space inside an item, a doubled backslash yields
        // one backslash, and runs of whitespace split items; in csv, a backslash before ',' keeps
        // the comma, items are trimmed and the empty item from ",," is dropped.
        AcProperties settings = load("words = a\\ b  c\\\\d   e", "csv = x\\,y, z ,,w", "bad = a\\b");
        assertEquals(Arrays.asList("a b", "c\\d", "e"), settings.getStringListPropertyValue("words", true));
        assertEquals(Arrays.asList("x,y", "z", "w"), settings.getStringListPropertyValue("csv", ',', true));
        assertNull(settings.getStringListPropertyValue("absent", ',', false));
        // A backslash before a plain letter is refused; the quoted value ends with the separator
        // in use, a space here and a comma in the next case.
        assertEquals(bad("bad", "String List", "a\\b "), messageOf(() -> settings.getStringListPropertyValue("bad", true)));
        assertEquals(bad("bad", "String List", "a\\b,"),
                     messageOf(() -> settings.getStringListPropertyValue("bad", ',', true)));
    }

    @Test
    public void stringsShorterThanTheMinimumAreRefused() throws Exception {
        AcProperties settings = load("code = abc");
        // The minimum length is inclusive: "abc" passes with 3 and fails with 4.
        assertEquals("abc", settings.getStringPropertyValue("code", 3));
        assertEquals(bad("code", "String", "abc"), messageOf(() -> settings.getStringPropertyValue("code", 4)));
        // A default shorter than the minimum is refused too, and the message quotes the default.
        assertEquals(bad("absent", "String", "xy"), messageOf(() -> settings.getStringPropertyValue("absent", "xy", 3)));
    }

    /**
     * Lets the lambdas in the tests throw the checked PropertyException.
     */
    private interface Getter {
        Object get() throws PropertyException;
    }

    private String messageOf(Getter getter) {
        try {
            getter.get();
        } catch (PropertyValueException e) {
            return e.getMessage();
        } catch (PropertyException e) {
            fail("not a bad value: " + e);
        }
        return null;
    }

    private String bad(String property, String type, String value) {
        return "The settings in " + file.getPath() + " give the property " + property
               + " a value that is not a valid " + type + ": \"" + value + "\".";
    }
}
