/*
 * Combo box model for an enumeration-typed property whose entries are the enumeration's literal
 * names. An optional property (lower bound 0) gets an extra leading NullObject.NULL entry meaning
 * no value. Selections go straight to the editor, while getSelectedItem reads a cached value that
 * cacheValue fills at construction and valueChanged refreshes.
 */
package oracle.mof.ide.edit.field;

import oracle.mof.cmof.CMOFEnumeration;
import oracle.mof.cmof.CMOFEnumerationLiteral;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.ElementEditor;

/**
 * A ComboBoxModel for LOV enumeration types.
 */
public class LOVComboBoxModel extends ComboBoxListModel
{
  private final CMOFEnumeration _domain;
  private final CMOFProperty _lovProperty;
  /**
   * After cacheValue runs this is never null; NullObject.NULL means the property is unset or there
   * is no element.
   */
  private Object _cachedValue;

  /**
   * Construct a new LOVComboBoxModel controller.
   * @param editor the ElementEditor
   * @param property the Property to manage
   */
  public LOVComboBoxModel(ElementEditor editor, CMOFProperty property)
  {
    super(editor, property);
    _domain = (CMOFEnumeration) property.getType();
    _lovProperty = property;
    cacheValue();
  }
  
  public void setSelectedItem(Object selection)
  {
    // Selections are ignored when the editor has no element.
    if( getEditor().hasElement() )
    {
        if( selection == NullObject.NULL )
        {
            selection = null;
        }
        // The cache is not updated here; it is refreshed when valueChanged is called.
        getEditor().setProperty(_lovProperty, selection);
    }
  }
  
  public Object getSelectedItem()
  {
    if( _cachedValue == null )
    {
        cacheValue();
    }
    return _cachedValue;
  }

  public Object getElementAt(int index)
  {
    // Index 0 is reserved for NullObject.NULL only when the property is optional. With literals A
    // and B and a lower bound of 0, index 1 gives A and index 2 gives B; with a lower bound of 1,
    // index 0 gives A.
    boolean mandatory = _lovProperty.getLower() > 0;
    if( !mandatory && index == 0 )
    {
      return NullObject.NULL;
    }
    
    int i = ( mandatory ? 0 : 1 );
    
    for( CMOFEnumerationLiteral l : _domain.getOwnedLiterals() )
    {
      if( i++ == index )
      {
        return l.getName();
      }
    }
    // Reached when the index is past the last literal.
    throw new IllegalArgumentException("index: "+index+" exceeds the number of literals");

  }

  public int getSize()
  {
    // Literal count plus one for the null entry when the property is optional, matching the
    // indexes that getElementAt accepts.
    return ( _domain.getOwnedLiterals().size() +
             ( _lovProperty.getLower() > 0 ? 0 : 1 ) );
  }
  
  public void valueChanged()
  {
    cacheValue();
    super.valueChanged();
  }
  
  private void cacheValue()
  {
    if( getEditor().hasElement() )
    {
        Object value = getEditor().getProperty( getProperty() );
        _cachedValue = ( value != null ? value : NullObject.NULL );
    }
    else
    {
        _cachedValue = NullObject.NULL;
    }
  }

}
