// Stand-in for the host IDE: a table in which one row at a time can be selected.
package oracle.bm.util.ui.table;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A {@link JTable} with single row selection.
 */
public class SingleSelectionTable extends JTable {

    public SingleSelectionTable(TableModel model) {
        super(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
}
