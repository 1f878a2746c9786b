// Stand-in for the host IDE: base of the item pickers that a Shuttle moves items between.
package oracle.bm.browse.util;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A component offering selectable items as {@link Transferable}s. Subclasses fire
 * {@link #firePropertyChange()} when the selection changes (property "selection") and
 * {@link #fireActionPerformed()} when an item is picked (a double click).
 */
public abstract class AbstractItemPicker {

    private final PropertyChangeSupport _changeSupport = new PropertyChangeSupport(this);
    private final List<ActionListener> _actionListeners = new CopyOnWriteArrayList<>();

    public AbstractItemPicker() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        _changeSupport.addPropertyChangeListener(l);
    }

    /** Host side: {@code l} hears each pick (action command "picked"). */
    public void addActionListener(ActionListener l) {
        _actionListeners.add(l);
    }

    /** Tells the property change listeners that the selection changed. */
    protected void firePropertyChange() {
        _changeSupport.firePropertyChange("selection", null, null);
    }

    /** Tells the action listeners that the selected items were picked. */
    protected void fireActionPerformed() {
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "picked");
        for (ActionListener l : _actionListeners) {
            l.actionPerformed(e);
        }
    }

    public abstract boolean isSelectableItemPresent();

    public abstract boolean isItemSelected();

    public abstract void deselectAll();

    /** Adds the items; returns whether the source may now remove them. */
    public abstract boolean addSelectedItems(Transferable[] items);

    public abstract void removeSelectedItems();

    public abstract void removeAllSelectableItems();

    public abstract Transferable[] getSelectedItems();

    public abstract Transferable[] getAllSelectableItems();

    public abstract DataFlavor[] getSelectionDataFlavors();

    public abstract boolean canAcceptFlavors(DataFlavor[] flavors);

    public abstract Component getComponent();
}
