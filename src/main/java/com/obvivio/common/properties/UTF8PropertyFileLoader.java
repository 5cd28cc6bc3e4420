package com.obvivio.common.properties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a properties file as UTF-8. PropertyFileLoader.loadProperties loads it by name for the
 * source type "UTF8".
 */
public class UTF8PropertyFileLoader extends PropertyFileLoader {
    public UTF8PropertyFileLoader() {
        super();
    }

    @Override
    protected BufferedReader getPropertyFileReader(final File propertiesFile) throws IOException {
        return new BufferedReader(new InputStreamReader(new FileInputStream(propertiesFile), "UTF-8"));
    }
}
