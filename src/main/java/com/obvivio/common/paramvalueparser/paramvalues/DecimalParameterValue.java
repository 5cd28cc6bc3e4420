/*
 * A Double-style value that exposes its BigDecimal without converting it.
 */
package com.obvivio.common.paramvalueparser.paramvalues;

import java.math.BigDecimal;

public class DecimalParameterValue extends DoubleParameterValue 	
{
	public DecimalParameterValue(Double d) 
	{
		super(d);
	}
	
	public DecimalParameterValue(BigDecimal d) 
	{
		super(d);
	}
	
	/**
	 * Returns the BigDecimal rather than a Double; for NaN or infinite input this is null, since
	 * only specialValue was set.
	 */
	public Object getValueAsObject()
	{
		return value;	
	}

}
