/*
 * Holds a decimal number as a BigDecimal and keeps NaN and infinities, which BigDecimal cannot
 * represent, in a separate Double.
 */
package com.obvivio.common.paramvalueparser.paramvalues;

import com.obvivio.common.util.AcLocale;
import com.obvivio.common.util.LocaleManager;

import java.math.BigDecimal;

public class DoubleParameterValue implements IParameterValue 
{
	BigDecimal value;
	Double specialValue;
	
	public DoubleParameterValue(Double d) 
	{
		if (d == null) 
		{
			value = null;
		} 
		else 
		{
	        double _d = d.doubleValue();
	        if (Double.isInfinite(_d) || Double.isNaN(_d))  
	        {
	            specialValue = _d;  // keep our b-d value 'null'
	        } 
	        else 
	        {
	            // Going through Double.toString keeps the short decimal form: 0.1 becomes exactly
	            // 0.1, not the long binary expansion that new BigDecimal(0.1) would give.
	            value = new BigDecimal(Double.toString(_d));
	        }
		}
	}
	
	public DoubleParameterValue(BigDecimal d) 
	{
		value = d;
	}
	
	public Object getValueAsObject()
	{
		if(specialValue != null) {
			return specialValue;
		}
		if (value == null) {
			return null;
		}
		else {
			return new Double(value.doubleValue());
		}
	}
	
	public String getValue() 
	{
		return getValue(LocaleManager.instance().getLocale(IParameterValue.defaultLocale));
	}
	
	public String getValue(AcLocale locale) 
	{
		// Special values print as Double.toString, for example NaN or Infinity, with no locale
		// formatting.
		if( specialValue != null) 
		{
			return specialValue.toString();	
		} 
		if(value != null) 
  		{
  			return LSLNConversionUtil.convertBigDecimalToLSString(value,locale);
  		} 
  		
  		return null;
	}
}
