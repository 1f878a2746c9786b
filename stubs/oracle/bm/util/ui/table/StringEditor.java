// Stand-in for the host IDE: a table cell editor around a text field.
package oracle.bm.util.ui.table;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a cell with a text field; {@link #setValue(Component, Object)} puts the cell value into it.
 */
public class StringEditor extends DefaultCellEditor {

    public StringEditor(JTextField textField) {
        super(textField);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        Component c = getComponent();
        setValue(c, value);
        return c;
    }

    /** Shows the value's text (empty for null). */
    protected void setValue(Component component, Object value) {
        ((JTextField) component).setText(value == null ? "" : value.toString());
    }
}
