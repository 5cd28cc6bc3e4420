/*
 * Checks startup, bundle lookup and shutdown of the shared EclipseOsgiFramework instance, and the
 * localized errors startup gives for a bad install area. Startup takes the install area from the
 * osgi.test.install property, a base folder, and the names of the configuration and workspace
 * folders it creates under that base. Each test works on the same instance, so a started framework
 * has to be shut down before the next test starts it again.
 */
package com.obvivio.common.osgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obvivio.common.localization.LocalizedException;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs in its own JVM with the Java 8 class loader stand-in (stubs/); the install area's plugins
 * folder holds the Equinox jar, which is not on the class path.
 */
public class EclipseOsgiFrameworkTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final EclipseOsgiFramework framework = EclipseOsgiFramework.getInstance();

    @Test
    public void startsFindsTheSystemBundleAndStops() throws Exception {
        File base = temp.newFolder("base");
        framework.startup(System.getProperty("osgi.test.install"), base.getPath(), "configuration", "workspace");
        try {
            assertTrue(new File(base, "configuration").isDirectory());
            assertTrue(new File(base, "workspace").isDirectory());
            Object systemBundle = framework.getBundle("org.eclipse.osgi");
            assertNotNull(systemBundle);
            // Bundle id 0 is the OSGi system bundle; the call goes through reflection because the
            // bundle type is not on the test's class path.
            assertEquals(0L, systemBundle.getClass().getMethod("getBundleId").invoke(systemBundle));
            // An unknown symbolic name gives null rather than an error.
            assertNull(framework.getBundle("no.such.bundle"));
        } finally {
            // In a finally block so the shared framework stops even when an assertion fails.
            framework.shutdown();
        }
        // EclipseStarter is looked up through the system class loader, the same loader the
        // framework's jars are added to, to check that it no longer runs.
        Class<?> starter = ClassLoader.getSystemClassLoader().loadClass("org.eclipse.core.runtime.adaptor.EclipseStarter");
        assertFalse((Boolean) starter.getMethod("isRunning").invoke(null));
    }

    @Test
    public void refusesAMissingInstallArea() throws Exception {
        File missing = new File(temp.getRoot(), "missing");
        try {
            framework.startup(missing.getPath(), temp.getRoot().getPath(), "configuration", "workspace");
            fail("started from a missing folder");
        } catch (LocalizedException e) {
            // The missing path is reported as it was given, not made absolute.
            assertEquals("Cannot start the OSGi framework: the install area " + missing.getPath()
                         + " is not a directory.", e.getMessage());
        }
    }

    @Test
    public void refusesAnInstallAreaWithoutPlugins() throws Exception {
        File install = temp.newFolder("install");
        try {
            framework.startup(install.getPath(), temp.getRoot().getPath(), "configuration", "workspace");
            fail("started without a plugins folder");
        } catch (LocalizedException e) {
            // Here the plugins path is reported in absolute form.
            assertEquals("Invalid OSGi install: the plugins folder " + new File(install, "plugins").getAbsolutePath()
                         + " is missing.", e.getMessage());
        }
    }
}
