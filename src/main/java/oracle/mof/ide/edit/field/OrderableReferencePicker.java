/*
 * Reorders the selected entries of a reference picker by editing the ListSet held in the current
 * element's reference property, then reselects the moved entries. The up, down, top and bottom
 * moves all call nudgeSelection with an amount, a direction sign and a collapse flag. The four
 * mobility tests let the Reorderable2 shuttle decide which move buttons to enable. Selected
 * indices of _list are used directly as positions in the ListSet, so both must list the same
 * entries in the same order.
 */
package oracle.mof.ide.edit.field;

import javax.swing.ListSelectionModel;

import oracle.bali.ewt.shuttle.Reorderable2;
import oracle.mof.ide.edit.editor.AssociatedList;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.ListSet;

public class OrderableReferencePicker extends ReferencePicker implements Reorderable2 {

    public OrderableReferencePicker(AssociatedList list) {
        super(list);
    }

    public void moveSelectionUp() {
        nudgeSelection(1, -1, false);
    }

    public void moveSelectionDown() {
        nudgeSelection(1, 1, false);
    }

    public void moveSelectionTop() {
        int[] indices = _list.getSelectedIndices();
        // The amount is the first selected index, so that entry lands at 0 and the rest pack
        // behind it. For selection {3,5} in [a..f], the amount is 3 and the result is
        // [d,f,a,b,c,e] with {0,1} selected. An empty selection throws here.
        nudgeSelection(indices[0], -1, true);
    }

    public void moveSelectionBottom() {
        int[] indices = _list.getSelectedIndices();
        // The amount is the gap from the last selected index to the end. With size 6 and selection
        // {1,3}, the amount is 2, so d goes to 5 and b to 4.
        nudgeSelection(_list.getModel().getSize() - 1 - indices[indices.length - 1], 1, true);
    }

    public boolean isSelectionTopMobile() {
        int[] indices = _list.getSelectedIndices();
        // getSelectedIndices is ascending and distinct, so the selection is already packed at the
        // top exactly when no index exceeds count-1. For example, {0,2} gives mark 1, and 2 > 1
        // returns true; an empty selection returns false.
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
        // The selection is packed at the bottom when every index is at least size-count. With size
        // 5, {3,4} gives mark 3, and no index is below it, so the result is false.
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

    /**
     * by is the signed shift, for example amount 3 with direction -1 gives -3; collapse packs the
     * selection into consecutive slots starting at startIndex instead of shifting each entry by
     * the same amount.
     */
    protected void nudgeSelection(int amount, int direction, boolean collapse) {
        int by = amount * (direction > 0 ? 1 : -1);
        @SuppressWarnings("unchecked")
        ListSet<FacilityObject> list = (ListSet<FacilityObject>) _elements.getParentEditor().getCurrentElement().get(_elements.getReferenceProperty());
        ListSelectionModel sel = _list.getSelectionModel();
        int[] indices = _list.getSelectedIndices();
        int startIndex = -1;
        if (direction < 0) {
            startIndex = indices[0] + by;
            // The loop runs ascending: removing an entry and inserting it lower leaves the later,
            // higher selected indices where they were. tmp is the packed slot startIndex+i, and an
            // entry whose slot would be negative is left in place.
            for (int i=0, tmp=startIndex; i < indices.length; i++, tmp++) {
                if (tmp >= 0) {
                    int index = indices[i];
                    FacilityObject o = list.remove(index);
                    list.add(collapse ? tmp : index + by, o);
                }
            }
        } else {
            startIndex = indices[indices.length - 1] + by;
            // The loop runs descending for the mirror reason: inserting higher leaves the
            // remaining lower selected indices unshifted. An entry is skipped when its packed slot
            // would pass the view's size.
            for (int i=indices.length - 1, tmp=startIndex; i >= 0; i--, tmp--) {
                if (tmp < _list.getModel().getSize()) {
                    int index = indices[i];
                    FacilityObject o = list.remove(index);
                    list.add(collapse ? tmp : index + by, o);
                }
            }
        }

        // Hold off making selection notifications until after we're done
        sel.setValueIsAdjusting(true);
        try {
            // The old selection indices no longer name the moved entries, so it is cleared and
            // rebuilt from the computed targets.
            sel.clearSelection();
            if (collapse) {
                if (direction < 0) {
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
                // Without collapse, each entry is reselected at its old index plus by, for example
                // {2,4} moved up becomes {1,3}.
                for (int i=0; i < indices.length; i++) {
                    int index = indices[i];
                    _list.getSelectionModel().addSelectionInterval(index + by, index + by);
                }
            }
        } finally {
            // Done in finally so the adjusting flag is reset even if reselection throws.
            sel.setValueIsAdjusting(false);
        }
    }

}
