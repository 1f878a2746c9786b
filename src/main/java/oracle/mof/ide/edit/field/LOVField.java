package oracle.mof.ide.edit.field;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.Document;

import oracle.mof.cmof.CMOFProperty;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.model.FacilityObject;

/**
 * LOVField implements a ComboBox or similar component for
 * setting a LOV property value.
 */
public class LOVField extends ComboBoxField
{  
  public LOVField( ElementEditor editor, CMOFProperty property )
  {
    super( editor, property );
  }
  
  protected ComboBoxModel createModel()
  {
      return new LOVComboBoxModel( m_editor, m_property );
  }

  /**
   * Create an equivalent cell renderer for this field type.
   *
   * @return a TableCellRenderer
   *
   */
  protected TableCellRenderer createCellRenderer()
  {
      final CMOFProperty property = m_property;
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer()
          {
              // The cell value is the row's facility object; the property's string value is read
              // from it. A null row or an unset property renders as NullObject.NULL.
              protected void setValue(Object value)
              {
                  Object v = null;
                  String strVal =
                          (String) (value != null ? ((FacilityObject) value).get(property) :
                                      null);
                  if (strVal == null)
                  {
                      v = NullObject.NULL;
                  }
                  else
                  {
                     v = strVal;
                  }
                  super.setValue(v);
              }
          };
      return renderer;
  }
  
  /**
   * Create the field's cell editor.
   */
  public TableCellEditor createCellEditor()
  {
      final JComboBox comboBox  = (JComboBox) getUIComponent();
      ComboBoxCellEditor ce = new ComboBoxCellEditor( comboBox )
      {
          // Converts the NullObject.NULL entry back to null, so choosing it in a table cell clears
          // the property.
          public Object getCellEditorValue()
          {
              Object selection = comboBox.getSelectedItem();
              if( selection == NullObject.NULL )
              {
                  return null;
              }
              return selection;
          }  
      };
      return ce;
  }

  // No editable text field for this one
  protected Document createDocument()
  {
      return null;
  }

}
