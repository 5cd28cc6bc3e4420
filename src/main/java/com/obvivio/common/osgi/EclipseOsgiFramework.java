/*
 * Starts an embedded Equinox OSGi framework inside the running JVM and stops it again, all through
 * reflection, using one shared instance. startup checks the install area, sets the framework's
 * system properties, creates the configuration and instance directories, adds the listed plugin
 * jars to the system class loader, then calls EclipseStarter.startup. It keeps the returned bundle
 * context and class loaders. shutdown and getBundle depend on that state, and do nothing or return
 * null when startup has not run.
 */
package com.obvivio.common.osgi;

import com.obvivio.common.localization.LocalizedException;
import com.obvivio.common.util.ExceptionUtil;
import com.obvivio.common.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

public class EclipseOsgiFramework 
{
	private static final String ECLIPSE_STARTER = "org.eclipse.core.runtime.adaptor.EclipseStarter"; //$NON-NLS-1$

    private Class clazz = null;
	private File platformDirectory;
	private ClassLoader frameworkClassLoader;
	private ClassLoader frameworkContextClassLoader;
	private Object bundleContext;
	
	private static EclipseOsgiFramework osgiFrwk;
	
	/**
	 * Creates the single instance on first use; because the constructor is private, callers always
	 * get the instance through here.
	 */
	public static EclipseOsgiFramework getInstance()
	{
		if(osgiFrwk == null)
		{
			osgiFrwk = new EclipseOsgiFramework();
		}
		
		return osgiFrwk;
	}
	
	private EclipseOsgiFramework()
	{
		
	}
	
	/**
	 * Calls the protected URLClassLoader.addURL on the system class loader by reflection, which
	 * requires that loader to be a URLClassLoader; any failure is printed and reported as an
	 * IOException.
	 */
	public void addURL(URL url ) throws IOException
	{
	    Class[] parameters = new Class[]{URL.class};

	    Class sysclass = URLClassLoader.class;

	    try
	    {
	        URLClassLoader sysloader = (URLClassLoader)ClassLoader.getSystemClassLoader();
	        Method method = sysclass.getDeclaredMethod("addURL",parameters);
	        method.setAccessible(true);
	        method.invoke(sysloader,url);
	    }
	    catch(Throwable t)
	    {
	        t.printStackTrace();
	        throw new IOException("Error, could not add URL to system classloader");
	    }

	}
	public void startup(String osgi_install_area, String osgi_base_dir, String osgi_cfg_dir, String osgi_instance_dir) throws LocalizedException 
	{
		platformDirectory = new File(osgi_install_area);
		// The install area is checked before the already-started test, so a bad path throws even
		// when startup is called a second time.
		if (!platformDirectory.exists() || !platformDirectory.isDirectory()) 
		{
			throw new LocalizedException("osgi.frwk.start", osgi_install_area);
		}

		// Startup has already finished, because frameworkClassLoader is only set at its very end,
		// so a repeat call changes nothing.
		if (frameworkClassLoader != null) 
		{
			return;
		}

		// Equinox reads these system properties when it starts, so all of them must be set before
		// the reflective startup call below.
		System.setProperty("osgi.parentClassloader", "fwk");
		System.setProperty("org.osgi.framework.bootdelegation", "*");
		System.setProperty("osgi.install.area", platformDirectory.getAbsolutePath());

        // The configuration and instance areas are resolved under the base directory and are
        // created when they are absent.
        File cfgDir = new File(osgi_base_dir, osgi_cfg_dir);
        if (!cfgDir.exists())
            cfgDir.mkdirs();
		System.setProperty("osgi.configuration.area", cfgDir.getAbsolutePath());
        File instDir = new File(osgi_base_dir, osgi_instance_dir);
        if (!instDir.exists())
            instDir.mkdirs();
		System.setProperty("osgi.instance.area", instDir.getAbsolutePath());
		
        System.setProperty("eclipse.ignoreApp", "true");        
        System.setProperty("osgi.noShutdown", "true");		

		File pluginsDir = new File(platformDirectory, "plugins");
		if (!pluginsDir.exists() || !pluginsDir.isDirectory()) 
		{
			throw new LocalizedException("osgi.frwk.InvalidInstall", pluginsDir.getAbsolutePath());
		}
		
		String[] args = new String[] 
		{
			 "-clean" //$NON-NLS-1$
		};

		try 
		{
			for(int i=0; i<jars.length; i++)
			{
				String pluginsDirPath = new File(platformDirectory, "plugins").toString();
				// Each listed jar is looked up by name in the plugins directory; a name with no
				// match is skipped without error.
				String jarPath = FileUtil.searchFor(jars[i], pluginsDirPath);
				URL jarURL = null;
				if(jarPath != null)
				{
				    jarURL = new File(jarPath).toURL();
					// The jar whose path contains org.eclipse.osgi is also published as the
					// osgi.framework property.
					if (jarURL.getPath().indexOf("org.eclipse.osgi") != -1)
					{
			            System.setProperty("osgi.framework", jarURL.toExternalForm());
					}
					addURL(new File(jarPath).toURL());
				}
			}

            clazz = this.getClass().getClassLoader().loadClass(ECLIPSE_STARTER);
            System.setProperty("osgi.framework.useSystemProperties", "true");
			Method startupMethod = clazz.getMethod("startup", new Class[] {args.getClass(), Runnable.class}); 
			// EclipseStarter.startup is static, hence the null target; its result becomes the
			// bundle context that getBundle queries.
			bundleContext = startupMethod.invoke(null, new Object[] {args, null});
			// shutdown later reuses both class loaders recorded here, and a non-null
			// frameworkClassLoader marks the framework as started.
			frameworkContextClassLoader = Thread.currentThread().getContextClassLoader();
			frameworkClassLoader = clazz.getClassLoader();
		} 
		catch (Exception e) 
		{
			// Reflective failures arrive wrapped, so the cause's stack trace is reported when
			// there is one; an IOException from addURL has no cause and contributes only its
			// message.
			throw new LocalizedException("osgi.frwk.Error", e.getCause() != null ? ExceptionUtil.getStackTrace(e.getCause()) : e.getLocalizedMessage());
		}
	}
	
	/**
	 * Jar names, searched for in this order, so the list also fixes the order in which they join
	 * the system class path.
	 */
	private static String[] jars = new String[] {
		"org.eclipse.osgi", //$NON-NLS-1$
		"org.eclipse.equinox.common", //$NON-NLS-1$
		"org.eclipse.equinox.registry", //$NON-NLS-1$
		"org.eclipse.equinox.preferences", //$NON-NLS-1$
		"org.eclipse.equinox.app", //$NON-NLS-1$
		"org.eclipse.core.jobs", //$NON-NLS-1$
		"org.eclipse.core.contenttype", //$NON-NLS-1$
		"org.eclipse.core.runtime.compatibility.auth", //$NON-NLS-1$
		"org.eclipse.core.runtime", //$NON-NLS-1$
		"org.eclipse.update.configurator", //$NON-NLS-1$
		"org.eclipse.core.runtime.compatibility", //$NON-NLS-1$
		"org.eclipse.datatools.connectivity.oda"	
	};
    public ClassLoader getFrameworkContextClassLoader()
    {
    	return frameworkContextClassLoader;
    }
	/**
	 * Does nothing unless startup finished; otherwise it calls EclipseStarter.shutdown with the
	 * framework's context class loader installed on the current thread.
	 */
	public void shutdown() 
	{
		if (platformDirectory == null) 
		{
			return;
		}

		if (frameworkClassLoader == null) 
		{
			return;
		}

		ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
		try 
		{
			Class eclipseStarter = frameworkClassLoader.loadClass(ECLIPSE_STARTER);
			Method shutdownMethod = eclipseStarter.getDeclaredMethod("shutdown", (Class[])null); //$NON-NLS-1$
			Thread.currentThread().setContextClassLoader(frameworkContextClassLoader);
			shutdownMethod.invoke(eclipseStarter, (Object[])null);
		} 
		catch (Exception e) 
		{
			// nothing much we can do
		} 
		finally 
		{
			// Runs even if shutdown failed: the framework is marked stopped and the caller's
			// context class loader is restored.
			this.frameworkClassLoader = null;
			this.frameworkContextClassLoader = null;
			Thread.currentThread().setContextClassLoader(contextClassLoader);
		}
	}
	
	/**
	 * Finds a bundle by symbolic name through reflective calls on the bundle context; returns null
	 * before startup or when no bundle matches.
	 */
	Object getBundle(String name) throws LocalizedException 
	{
		if (bundleContext == null) 
		{
			return null;
		}

		try 
		{
			Method getBundles = bundleContext.getClass().getMethod("getBundles", (Class[])null); //$NON-NLS-1$
			Object bundles = getBundles.invoke(bundleContext, (Object[])null);
			if (!(bundles instanceof Object[])) 
			{
				return null;
			}
			Object[] bundleArray = (Object[]) bundles;
			for (int ii=0;ii<bundleArray.length;ii++) 
			{
				Object bundle = bundleArray[ii];
				Method getSymbolicName = bundle.getClass().getMethod("getSymbolicName", (Class[])null); //$NON-NLS-1$
				Object bundleName = getSymbolicName.invoke(bundle, (Object[]) null);
				if (name.equals(bundleName)) 
				{
					return bundle;
				}
			}
			return null;
		} 
		catch (Exception ex) 
		{
			throw new LocalizedException("osgi.bundle.loadBundle", ExceptionUtil.getStackTrace(ex.getCause()), name);
		}
	}
}
