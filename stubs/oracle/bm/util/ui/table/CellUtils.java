// Stand-in for the host IDE: helpers for components used inside table cells.
package oracle.bm.util.ui.table;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Static helpers for cell editors.
 */
public final class CellUtils {

    private CellUtils() {
    }

    /** Centers the check box and drops its border, as fits a table cell; returns it. */
    public static JCheckBox initCheckBox(JCheckBox checkBox) {
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        checkBox.setBorderPainted(false);
        return checkBox;
    }

    /**
     * Runs the action that {@code c} binds to {@code ks} for {@code condition}, as if the key went
     * to {@code c}; returns whether an action ran.
     */
    public static boolean processKeyBinding(Component c, KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        if (!(c instanceof JComponent)) {
            return false;
        }
        JComponent jc = (JComponent) c;
        Object key = jc.getInputMap(condition).get(ks);
        Action action = key == null ? null : jc.getActionMap().get(key);
        return action != null && SwingUtilities.notifyAction(action, ks, e, jc, e.getModifiersEx());
    }

    /** Gives a component placed in a cell editor the table's font and keeps it from taking focus. */
    public static void setUpEditor(JComponent c, JTable table) {
        c.setFont(table.getFont());
        c.setFocusable(false);
    }
}
