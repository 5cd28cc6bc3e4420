package com.obvivio.common.util;

import java.util.Locale;

/**
 * Gives the AcLocale for a locale name.
 */
public final class LocaleManager
{
    private static final LocaleManager manager = new LocaleManager();

    private LocaleManager()
    {}

    public static LocaleManager instance()
    {
        return manager;
    }

    /**
     * @param name language and country joined by '_', such as en_US or de_DE
     */
    public AcLocale getLocale(String name)
    {
        String[] parts = name.split("_");
        return new AcLocale(new Locale(parts[0], parts.length > 1 ? parts[1] : ""));
    }
}
