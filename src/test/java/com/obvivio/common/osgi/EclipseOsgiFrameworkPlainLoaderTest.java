/*
 * Checks that starting the OSGi framework fails with a localized error when the framework's jars
 * cannot be added to the system class loader. The install area comes from the osgi.test.install
 * system property, and the base folder is a fresh temporary directory.
 */
package com.obvivio.common.osgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.obvivio.common.localization.LocalizedException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs in the plain test JVM, whose system class loader (Java 9 and later) is no URLClassLoader.
 */
public class EclipseOsgiFrameworkPlainLoaderTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void startupSaysItCannotAddTheJars() throws Exception {
        try {
            EclipseOsgiFramework.getInstance().startup(System.getProperty("osgi.test.install"), temp.getRoot().getPath(),
                                                       "configuration", "workspace");
            fail("started without adding the framework's jars");
        } catch (LocalizedException e) {
            // The message puts the start failure and its cause into one text.
            assertEquals("The OSGi framework failed to start: Error, could not add URL to system classloader",
                         e.getMessage());
        }
    }
}
