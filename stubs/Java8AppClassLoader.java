/*
 * Stand-in for Java 8's application class loader, which was a URLClassLoader. From Java 9 on the
 * system class loader is not one, so EclipseOsgiFramework.addURL cannot cast it. Installed with
 * -Djava.system.class.loader=Java8AppClassLoader (and --add-opens java.base/java.net=ALL-UNNAMED
 * so that addURL may be called), it loads java.class.path itself, as Java 8's loader did.
 */
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class Java8AppClassLoader extends URLClassLoader {
    static {
        registerAsParallelCapable();
    }

    /**
     * Called by the JVM with the built-in application class loader, which is passed over: the
     * parent is the platform class loader, so the class path's classes are defined here.
     */
    public Java8AppClassLoader(ClassLoader builtIn) throws MalformedURLException {
        super(classPath(), ClassLoader.getPlatformClassLoader());
    }

    private static URL[] classPath() throws MalformedURLException {
        String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[entries.length];
        for (int i = 0; i < entries.length; i++) {
            urls[i] = new File(entries[i]).toURI().toURL();
        }
        return urls;
    }
}
