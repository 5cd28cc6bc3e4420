package com.obvivio.common.properties;

/**
 * <p/> This represents the absence of a property.
 */
public class MissingPropertyException extends PropertyException{
    /**
     * Creates a new instance of MissingPropertyException.
     *
     * @param source The AcProperties source
     * @param propertyName The name of the property that was not found
     */
    public MissingPropertyException(final String source,
                                    final String propertyName) {
        // The key is resolved in the properties Messages bundle, with the source and the property
        // name as arguments.
        super("ERROR_MISSING_PROPERTY", source, propertyName);
    }
}
