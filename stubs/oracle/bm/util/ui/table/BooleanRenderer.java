// Stand-in for the host IDE: a table cell renderer that shows a Boolean as a check box.
package oracle.bm.util.ui.table;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows Boolean.TRUE as a checked box, anything else unchecked, aligned as given
 * (SwingConstants values).
 */
public class BooleanRenderer implements TableCellRenderer {

    private final JCheckBox _checkBox = new JCheckBox();

    public BooleanRenderer(int horizontalAlignment, int verticalAlignment) {
        _checkBox.setHorizontalAlignment(horizontalAlignment);
        _checkBox.setVerticalAlignment(verticalAlignment);
        _checkBox.setBorderPainted(false);
        _checkBox.setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        _checkBox.setSelected(Boolean.TRUE.equals(value));
        _checkBox.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        _checkBox.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        _checkBox.setEnabled(table.isEnabled());
        return _checkBox;
    }
}
