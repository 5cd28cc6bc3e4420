/*
 * Wraps a monetary BigDecimal and formats it for a locale; getValue without an argument uses the
 * locale LocaleManager returns for IParameterValue.defaultLocale.
 */
package com.obvivio.common.paramvalueparser.paramvalues;

import com.obvivio.common.util.AcLocale;
import com.obvivio.common.util.LocaleManager;

import java.math.BigDecimal;

public class CurrencyParameterValue implements IParameterValue 
{
	BigDecimal value;
	
	public CurrencyParameterValue(BigDecimal v) 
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
	
	/**
	 * Formats without grouping, and switches to scientific notation beyond ±1E15 or for nonzero
	 * magnitudes below 1E-5; a null value yields null.
	 */
	public String getValue(AcLocale locale) 
	{
		if(value != null) 
  		{
  			return LSLNConversionUtil.convertBigDecimalToLSString(value,locale);
  		} 
  		
  		return null;
	}
}
