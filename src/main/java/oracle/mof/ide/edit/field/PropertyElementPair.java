package oracle.mof.ide.edit.field;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.model.FacilityObject;

/**
 * A container class holding a CMOFProperty and an element.  The
 * CMOFProperty is <code>getProperty()</code>.
 */
public class PropertyElementPair
{

  /**
   * Create a new PropertyElementPair containing the values given.
   * @param property the non-null property that this pair represents.
   * @param element the non-null element that this pair represents.
   */
  public PropertyElementPair(
    CMOFProperty property,
    FacilityObject element)
  {
    super();

    // Both parts are checked here so that getProperty and getElement never return null. Handlers
    // such as the one in PropertyControl use them without checking.
    if (property == null)  throw new IllegalArgumentException("Missing property");
    if (element == null)   throw new IllegalArgumentException("Missing element");

    m_property = property;
    m_element  = element;
  }


  /**
   * Retrieve the non-null property.
   */
  public CMOFProperty getProperty()
  {
    return m_property;
  }


  /**
   * Retrieve the non-null element.
   */
  public FacilityObject getElement()
  {
    return m_element;
  }


 /**
  * The property represented by this PropertyElementPair.  It must
  * be non-null.
  */
  private CMOFProperty m_property;


 /**
  * The element represented by this PropertyElementPair.  It must
  * be non-null.
  */
  private FacilityObject m_element;
}
