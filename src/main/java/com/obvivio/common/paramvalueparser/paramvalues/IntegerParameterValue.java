/*
 * Wraps an Integer whose text is Integer.toString and ignores any locale, so getValue passes null;
 * a null value yields null.
 */
package com.obvivio.common.paramvalueparser.paramvalues;

import com.obvivio.common.util.AcLocale;

public class IntegerParameterValue implements IParameterValue 
{
	Integer value;
	
	public IntegerParameterValue(Integer v) 
	{
		value = v;	
	}
	
	public Object getValueAsObject()
	{
		return value;	
	}
	
	public String getValue() 
	{
		return getValue(null);
	}
	
	public String getValue(AcLocale locale) 
	{
		if(value != null) 
  		{
  			return value.toString();
  		} 
  		
  		return null;
	}
}
