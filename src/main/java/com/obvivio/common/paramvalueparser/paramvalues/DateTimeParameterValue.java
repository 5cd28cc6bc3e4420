/*
 * Wraps a java.util.Date and formats it with the locale's SHORT date and LONG time pattern;
 * getValue without an argument uses the locale obtained for IParameterValue.defaultLocale, and
 * null yields null.
 */
package com.obvivio.common.paramvalueparser.paramvalues;

import com.obvivio.common.util.AcLocale;
import com.obvivio.common.util.LocaleManager;

import java.util.Date;

public class DateTimeParameterValue implements IParameterValue 
{
	Date value;
	
	public DateTimeParameterValue(Date v) 
	{
		value = v;	
	}
	
	public Object getValueAsObject()
	{
		return value;	
	}
	
	public String getValue() 
	{
		return getValue(LocaleManager.instance().getLocale(IParameterValue.defaultLocale));
	}
	
	public String getValue(AcLocale locale) 
	{
		if(value != null) 
  		{
  			return LSLNConversionUtil.convertDateTimeToLSString(value,locale);
  		} 
  		
  		return null;
	}
}
