// Stand-in for the host IDE: a list renderer that shows IconNode values by their text and icon.
package oracle.bm.browse.util;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders an {@link IconNode} by {@code getText()} and {@code getIcon()}; other values as usual.
 */
public class ListIconNodeRenderer extends DefaultListCellRenderer {

    public ListIconNodeRenderer() {
    }

    public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof IconNode) {
            IconNode node = (IconNode) value;
            setText(node.getText());
            setIcon(node.getIcon());
        }
        return this;
    }
}
