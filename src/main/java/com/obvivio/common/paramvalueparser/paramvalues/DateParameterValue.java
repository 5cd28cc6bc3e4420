/*
 * Wraps a java.sql.Date and formats it with the locale's SHORT date pattern; getValue without an
 * argument uses the locale obtained for IParameterValue.defaultLocale, and a null value yields
 * null.
 */
package com.obvivio.common.paramvalueparser.paramvalues;

import com.obvivio.common.util.AcLocale;
import com.obvivio.common.util.LocaleManager;

import java.sql.Date;

public class DateParameterValue implements IParameterValue 
{
	Date value;
	
	public DateParameterValue(Date v) 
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
  			return LSLNConversionUtil.convertDateToLSString(value,locale);
  		} 
  		
  		return null;
	}
}
