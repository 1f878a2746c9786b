// Stand-in for the host IDE: a table cell editor around a check box.
package oracle.bm.util.ui.table;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * Edits a cell with a check box; {@link #setValue(Component, Object)} puts the cell value into it.
 */
public class BooleanEditor extends DefaultCellEditor {

    public BooleanEditor(JCheckBox checkBox) {
        super(checkBox);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        Component c = getComponent();
        setValue(c, value);
        return c;
    }

    /** Selects the check box when the value is Boolean.TRUE. */
    protected void setValue(Component component, Object value) {
        ((JCheckBox) component).setSelected(Boolean.TRUE.equals(value));
    }
}
