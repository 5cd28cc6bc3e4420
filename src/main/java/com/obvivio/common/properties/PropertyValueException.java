package com.obvivio.common.properties;

/**
 * This is a general error that occurs when a property's value couldn't be
 * decoded as a particular type..
 */
public class PropertyValueException extends PropertyException {
    /**
     * Creates a new instance of PropertyValueException.
     *
     * @param source The source of the properties
     * @param propertyName The name of the property that had a bad value
     * @param typeName The name of the type that the property is decodable as
     * @param value The bad value of the property
     */
    public PropertyValueException(final String source,
                                  final String propertyName, final String typeName,
                                  final String value) {
        // Arguments go in this order: source, property name, a type label such as "Integer" or
        // "String List", then the bad value as read.
        super("ERROR_BAD_PROPERTY_VALUE", source, propertyName, typeName, value);
    }
}
