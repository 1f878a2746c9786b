package oracle.mof.ide.edit.field;

import oracle.mof.cmof.CMOFProperty;

/**
 * A container class holding a CMOFProperty and a value.  The
 * CMOFProperty is <code>getProperty()</code>.
 */
public class PropertyValuePair
{

  /**
   * Create a new PropertyValuePair containing the values given.
   * @param property the non-null property that this pair represents.
   * @param value the non-null value that this pair represents.
   */
  public PropertyValuePair(
    CMOFProperty property,
    Object value)
  {
    super();

    if (property == null)  throw new IllegalArgumentException("Missing property");
    // A null value is rejected as well, so getValue never returns null. A pair cannot be used to
    // express "no value".
    if (value == null)  throw new IllegalArgumentException("Missing element");

    m_property = property;
    m_value = value;
  }


  /**
   * Retrieve the non-null property.
   */
  public CMOFProperty getProperty()
  {
    return m_property;
  }


  /**
   * Retrieve the non-null value.
   */
  public Object getValue()
  {
    return m_value;
  }



 /**
  * The property represented by this PropertyValuePair.  It must
  * be non-null.
  */
  private CMOFProperty m_property;


 /**
  * The value represented by this PropertyValuePair.  It must
  * be non-null.
  */
  private Object m_value;
}
