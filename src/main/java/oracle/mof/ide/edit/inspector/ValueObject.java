/*
 * Wraps one property of a facility object for the inspector, reading the property each time rather
 * than holding a copy. Equality and hash code depend only on the current value, so wrappers of
 * different objects compare equal when their values do. toString formats the value with the given
 * converter.
 */
package oracle.mof.ide.edit.inspector;

import oracle.bali.inspector.editor.ToStringConverter;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.model.FacilityObject;

final class ValueObject
{
  private final FacilityObject _fo;
  private CMOFProperty _property;
  private ToStringConverter _converter;
  
  public ValueObject(FacilityObject fo, CMOFProperty property, ToStringConverter converter)
  {
    super();
    _fo = fo;
    _property = property;
    _converter = converter;
  }
  
  public boolean equals(Object o)
  {
    if (o instanceof ValueObject)
    {
      ValueObject other = (ValueObject) o;
      
      if (getValue() == null)
      {
        return other.getValue() == null;
      }
      else
      {
      return getValue().equals(other.getValue());
      }
    }
    else
    {
      return false;
    }
  }

  /**
   * Hashes the current value, to agree with equals.
   */
  public int hashCode()
  {
    return getValue() == null ? 0 : getValue().hashCode();
  }

  public Object getValue()
  {
    return _fo.get(_property);
  }
  
  public FacilityObject getFacilityObject()
  {
    return _fo;
  }
  
  public String toString()
  {
    return _converter.convertToString(getValue());
  }
  
}
