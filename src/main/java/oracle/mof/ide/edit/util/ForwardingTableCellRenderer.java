package oracle.mof.ide.edit.util;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Hands each cell to the table's default renderer for the class of the cell's value, so a column
 * can hold values of different classes.
 */
public class ForwardingTableCellRenderer implements TableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        // A null value goes to the renderer for Object.
        TableCellRenderer renderer =
            table.getDefaultRenderer(value == null ? Object.class : value.getClass());
        return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
