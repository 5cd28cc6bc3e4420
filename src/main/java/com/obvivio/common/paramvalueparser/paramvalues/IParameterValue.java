package com.obvivio.common.paramvalueparser.paramvalues;

import com.obvivio.common.util.AcLocale;

/**
 * The get value method will return a string representation of a parameter value
 * in internationalized form.
 *
 */

public interface IParameterValue 
{
	/**
	 * Locale key used by getValue() in locale-sensitive implementations. Boolean and Integer
	 * values ignore it.
	 */
	static final String defaultLocale = "en_US";
	
	/**
	 * Returns the object representation of this value.
	 * 
	 * @return
	 */
	public Object getValueAsObject();

	/**
	 * Returns the string value in the default locale.
	 * 
	 * @return
	 */	
	public String getValue();
	
	/**
	 * Generate a string value in the locale.
	 * 
	 * @param locale
	 * @return
	 */
	public String getValue(AcLocale locale);
}
