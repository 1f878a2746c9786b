// Stand-in for the host IDE: a table cell editor around a combo box.
package oracle.bm.util.ui.table;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Edits a cell with a combo box; {@link #setValue(Component, Object)} puts the cell value into it.
 */
public class ListEditor extends DefaultCellEditor {

    public ListEditor(JComboBox comboBox) {
        super(comboBox);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        Component c = getComponent();
        setValue(c, value);
        return c;
    }

    /** Selects the value in the combo box. */
    protected void setValue(Component component, Object value) {
        ((JComboBox) component).setSelectedItem(value);
    }
}
