// Stand-in for the host IDE: a tree renderer that shows IconNode values by their text and icon.
package oracle.bm.browse.util;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders an {@link IconNode} by {@code getText()} and, when it has one, {@code getIcon()};
 * other values as usual.
 */
public class TreeIconNodeRenderer extends DefaultTreeCellRenderer {

    public TreeIconNodeRenderer() {
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                                                  boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        if (value instanceof IconNode) {
            IconNode node = (IconNode) value;
            setText(node.getText());
            Icon icon = node.getIcon();
            if (icon != null) {
                setIcon(icon);
            }
        }
        return this;
    }
}
