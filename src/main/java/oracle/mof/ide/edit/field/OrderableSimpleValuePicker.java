/*
 * Gives a simple-value picker the same reordering as the reference picker, but moves entries
 * inside the JList's own DefaultListModel, so the view changes as each entry moves. Up and down
 * shift every selected entry by one, top and bottom pack the selection against an end, and the
 * mobility tests drive the shuttle's button enablement. Every move goes through nudgeSelection,
 * which reselects the entries at their new positions.
 */
package oracle.mof.ide.edit.field;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;

import oracle.bali.ewt.shuttle.Reorderable2;

public class OrderableSimpleValuePicker extends SimpleValuePicker implements Reorderable2 {

    public OrderableSimpleValuePicker(List values) {
        super(values);
    }

    public void moveSelectionUp() {
        nudgeSelection(1, -1, false);
    }

    public void moveSelectionDown() {
        nudgeSelection(1, 1, false);
    }

    public void moveSelectionTop() {
        int[] indices = _list.getSelectedIndices();
        // The amount equals the first selected index, so {2,4} packs to {0,1}; this needs at least
        // one selected entry.
        nudgeSelection(indices[0], -1, true);
    }

    public void moveSelectionBottom() {
        int[] indices = _list.getSelectedIndices();
        // For size 5 and selection {0,2}, the amount is 2, so the entries end at 4 and 3.
        nudgeSelection(_list.getModel().getSize() - 1 - indices[indices.length - 1], 1, true);
    }

    public boolean isSelectionTopMobile() {
        int[] indices = _list.getSelectedIndices();
        // The selection is already at the top only if it is exactly 0..count-1, which holds when
        // no index exceeds count-1.
        int mark = indices.length - 1;
        for (int i : indices) {
            if (i > mark) {
                return true;
            }
        }
        return false;
    }
    
    public boolean isSelectionBottomMobile() {
        int[] indices = _list.getSelectedIndices();
        // The selection is already at the bottom only if every index is at least size-count. For
        // example, size 4 with {1,3} gives mark 2, and 1 < 2 returns true.
        int mark = _list.getModel().getSize() - indices.length;
        for (int i : indices) {
            if (i < mark) {
                return true;
            }
        }
        return false;
    }

    public boolean isSelectionUpwardlyMobile() {
        int[] selectedIndices = _list.getSelectedIndices();
        if (selectedIndices.length > 0 && selectedIndices[0] > 0) {
            return true;
        }
        return false;
    }

    public boolean isSelectionDownwardlyMobile() {
        int[] selectedIndices = _list.getSelectedIndices();
        if (selectedIndices.length > 0 && selectedIndices[selectedIndices.length - 1] < _list.getModel().getSize() - 1) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    protected void nudgeSelection(int amount, int direction, boolean collapse) {
        int by = amount * (direction > 0 ? 1 : -1);
        // The cast requires the picker's model to be a DefaultListModel; otherwise it throws
        // ClassCastException.
        DefaultListModel list = (DefaultListModel) _list.getModel();
        ListSelectionModel sel = _list.getSelectionModel();
        int[] indices = _list.getSelectedIndices();
        int startIndex = -1;
        if (direction < 0) {
            startIndex = indices[0] + by;
            // Ascending order keeps unprocessed higher indices valid after each remove-and-insert
            // to a lower slot. Packed slots below 0 are skipped.
            for (int i=0, tmp=startIndex; i < indices.length; i++, tmp++) {
                if (tmp >= 0) {
                    int index = indices[i];
                    Object o = list.remove(index);
                    list.add(collapse ? tmp : index + by, o);
                }
            }
        } else {
            startIndex = indices[indices.length - 1] + by;
            // Descending order keeps unprocessed lower indices valid after each insertion higher
            // up. The size check reads the same model, whose size is unchanged after each
            // remove-and-add pair.
            for (int i=indices.length - 1, tmp=startIndex; i >= 0; i--, tmp--) {
                if (tmp < _list.getModel().getSize()) {
                    int index = indices[i];
                    Object o = list.remove(index);
                    list.add(collapse ? tmp : index + by, o);
                }
            }
        }

        // Hold off making selection notifications until after we're done
        sel.setValueIsAdjusting(true);
        try {
            sel.clearSelection();
            if (collapse) {
                if (direction < 0) {
                    // Collapsed moves reselect the consecutive slots starting at startIndex, going
                    // up for a move to the top and down for a move to the bottom.
                    for (int i=0; i < indices.length; i++) {
                        if ((startIndex + i) >= 0) {
                            _list.getSelectionModel().addSelectionInterval(startIndex + i, startIndex + i);
                        }
                    }
                } else {
                    for (int i=0; i < indices.length; i++) {
                        if ((startIndex - i) < _list.getModel().getSize()) {
                            _list.getSelectionModel().addSelectionInterval(startIndex - i, startIndex - i);
                        }
                    }
                }
            } else {
                for (int i=0; i < indices.length; i++) {
                    int index = indices[i];
                    _list.getSelectionModel().addSelectionInterval(index + by, index + by);
                }
            }
        } finally {
            // Resetting in finally sends the single batched selection notification even on
            // failure.
            sel.setValueIsAdjusting(false);
        }
    }

}
