package com.obvivio.common.localization;

import com.obvivio.common.exceptions.AcException;

/**
 * An error whose message key is resolved in the Messages bundle of this package.
 */
public class LocalizedException extends AcException {
    /** The Base bundle name. */
    private static final String BUNDLE_NAME = "com.obvivio.common.localization.Messages";

    public LocalizedException(final String key, final Object ... args) {
        super(BUNDLE_NAME, key, args);
    }
}
