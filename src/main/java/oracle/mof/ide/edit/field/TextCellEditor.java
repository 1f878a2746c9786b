/*
 * String cell editor over a given text field; its setValue override ignores every value passed to
 * it.
 */
package oracle.mof.ide.edit.field;

import java.awt.Component;

import javax.swing.JTextField;

import oracle.bm.util.ui.table.StringEditor;

public class TextCellEditor
  extends StringEditor
{
  public TextCellEditor(JTextField textField)
  {
    super(textField);
  }

  // intentionally does nothing
  protected void setValue(Component component, Object value)
  {
  }  
}
