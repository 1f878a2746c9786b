// Stand-in for the host IDE: an item picker that offers the pickable nodes of browse trees.
package oracle.bm.browse;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import oracle.bm.browse.util.AbstractItemPicker;

/**
 * The "from" side of a shuttle over browse trees: its selected items are the selected nodes that
 * support one of the flavors. The trees stay as they are when items move out or come back.
 */
public class ElementPicker extends AbstractItemPicker {

    private final JTree[] _trees;
    private final DataFlavor[] _flavors;
    private final Component _component;

    /**
     * @param multiple whether several nodes may be selected
     * @param showRoots kept for the caller; the roots are always shown
     */
    public ElementPicker(TreeModel[] models, boolean multiple, boolean showRoots, DataFlavor[] flavors) {
        _flavors = flavors;
        _trees = BrowseTrees.createTrees(models, multiple);
        for (JTree tree : _trees) {
            tree.addTreeSelectionListener(e -> firePropertyChange());
            tree.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    if (e.getClickCount() == 2 && isItemSelected()) {
                        fireActionPerformed();
                    }
                }
            });
        }
        _component = BrowseTrees.wrap(_trees);
    }

    /** Host side: the trees, one per model. */
    public JTree[] getTrees() {
        return _trees.clone();
    }

    public boolean isSelectableItemPresent() {
        return _trees.length > 0;
    }

    public boolean isItemSelected() {
        return !BrowseTrees.selected(_trees, _flavors).isEmpty();
    }

    public void deselectAll() {
        for (JTree tree : _trees) {
            tree.clearSelection();
        }
    }

    /** The items are in the trees already, so this only accepts them. */
    public boolean addSelectedItems(Transferable[] items) {
        return true;
    }

    /** Nodes stay in the trees; only the selection is cleared. */
    public void removeSelectedItems() {
        deselectAll();
    }

    public void removeAllSelectableItems() {
        deselectAll();
    }

    public Transferable[] getSelectedItems() {
        return BrowseTrees.selected(_trees, _flavors).toArray(new Transferable[0]);
    }

    /** Every pickable node of every tree (each tree is walked fully). */
    public Transferable[] getAllSelectableItems() {
        List<Transferable> result = new ArrayList<>();
        for (JTree tree : _trees) {
            TreeModel model = tree.getModel();
            collect(model, model.getRoot(), result);
        }
        return result.toArray(new Transferable[0]);
    }

    private void collect(TreeModel model, Object node, List<Transferable> result) {
        Transferable t = BrowseTrees.transferableOf(node);
        if (BrowseTrees.supportsAny(t, _flavors)) {
            result.add(t);
        }
        for (int i = 0, n = model.getChildCount(node); i < n; i++) {
            collect(model, model.getChild(node, i), result);
        }
    }

    public DataFlavor[] getSelectionDataFlavors() {
        return _flavors.clone();
    }

    public boolean canAcceptFlavors(DataFlavor[] flavors) {
        for (DataFlavor f : flavors) {
            for (DataFlavor mine : _flavors) {
                if (mine.equals(f)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Component getComponent() {
        return _component;
    }
}
