/*
 * Wraps the root node of a parsed QBE tree as a parameter value; its text is rebuilt by having the
 * node write itself into a buffer for a locale, and a null tree gives null.
 */
package com.obvivio.common.paramvalueparser.paramvalues;

import com.obvivio.common.paramvalueparser.parsers.Node;
import com.obvivio.common.util.AcLocale;
import com.obvivio.common.util.LocaleManager;

public class QBEParameterValue implements IParameterValue
{
    Node value;

    public Object getValueAsObject()
    {
        return value;
    }

    public QBEParameterValue(Node value)
    {
        super();
        this.value = value;
    }

    public String getValue()
    {
        // Without a locale, formatting uses en_US.
        return this.getValue(LocaleManager.instance().getLocale("en_US"));
    }

    public String getValue(AcLocale locale)
    {
        if (value != null)
      return getStrFromTree(locale).toString();
        else
            return null;
    }

  private StringBuffer getStrFromTree( AcLocale locale )
  {
    StringBuffer strBuffer = new StringBuffer();
    value.getString( strBuffer, locale );
    return strBuffer;
  }

}
