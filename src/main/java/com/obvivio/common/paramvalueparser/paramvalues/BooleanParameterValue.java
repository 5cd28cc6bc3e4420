/*
 * Wraps a Boolean whose text is Boolean.toString, which is the same in every locale, so getValue
 * passes a null locale; a null value yields null.
 */
package com.obvivio.common.paramvalueparser.paramvalues;

import com.obvivio.common.util.AcLocale;

public class BooleanParameterValue implements IParameterValue 
{
	Boolean value;
	
	public BooleanParameterValue(Boolean v) 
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
