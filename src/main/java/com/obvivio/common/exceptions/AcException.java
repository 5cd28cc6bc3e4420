package com.obvivio.common.exceptions;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Base of the library's checked errors. The message is the text for a key in a resource bundle,
 * formatted with the arguments by MessageFormat.
 */
public class AcException extends Exception {
    /**
     * Instantiates a new Ac exception.
     *
     * @param bundleName the resource bundle that holds the message text
     * @param key the message id
     * @param args any message arguments
     */
    public AcException(final String bundleName, final String key, final Object ... args) {
        super(MessageFormat.format(ResourceBundle.getBundle(bundleName).getString(key), args));
    }
}
