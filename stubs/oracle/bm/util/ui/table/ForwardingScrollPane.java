// Stand-in for the host IDE: a scroll pane around a table that passes focus on to the table.
package oracle.bm.util.ui.table;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Scrolls a table; focus requested on the pane goes to the table.
 */
public class ForwardingScrollPane extends JScrollPane {

    private final JTable _table;

    public ForwardingScrollPane(JTable table) {
        super(table);
        _table = table;
    }

    public void requestFocus() {
        _table.requestFocus();
    }

    public boolean requestFocusInWindow() {
        return _table.requestFocusInWindow();
    }
}
