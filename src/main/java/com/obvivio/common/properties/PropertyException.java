package com.obvivio.common.properties;

import com.obvivio.common.exceptions.AcException;

/**
 * Base of the property errors. Every subclass resolves its message key in the single bundle named
 * below.
 */
public abstract class PropertyException extends AcException {
    /** The Base bundle name. */
    private static final String BUNDLE_NAME = "com.obvivio.common.properties.Messages";
    /**
     * Instantiates a new Ac property exception.
     *
     * @param key the message id
     * @param args any message arguments
     */
    public PropertyException(final String key, final Object ... args) {
        super(BUNDLE_NAME, key, args);
    }
}
