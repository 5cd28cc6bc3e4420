package com.obvivio.common.util;

import java.io.File;

public final class FileUtil
{
    private FileUtil()
    {}

    /**
     * Finds the entry of directory named name, or name followed by '_' and a version as in an
     * Eclipse plugins folder: org.eclipse.osgi_3.18.600.jar is found for org.eclipse.osgi, but
     * org.eclipse.osgi.services_1.0.jar is not.
     *
     * @return the entry's path, or null when there is none
     */
    public static String searchFor(String name, String directory)
    {
        File[] entries = new File(directory).listFiles();
        if (entries == null)
            return null;
        for (File entry : entries)
        {
            String entryName = entry.getName();
            if (entryName.equals(name) || entryName.startsWith(name + "_"))
                return entry.getPath();
        }
        return null;
    }
}
