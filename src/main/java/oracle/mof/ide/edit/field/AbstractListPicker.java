/*
 * Shows a list model as a scrollable, icon-rendered JList and reports the list's state through the
 * item-picker contract. One listener object does two jobs: each selection change fires a property
 * change, and a double click fires an action. The query methods read the list's current model,
 * whose elements must be Transferable. Callers place the scroll pane on screen, not the list
 * itself.
 */
package oracle.mof.ide.edit.field;

import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bm.browse.util.AbstractItemPicker;
import oracle.bm.browse.util.ListIconNodeRenderer;

public abstract class AbstractListPicker extends AbstractItemPicker {
  protected final JList      _list;
  private final ListModel    _model;
  private final JScrollPane _scrollPane;

  public AbstractListPicker(final ListModel model) {
    _model = model;
    _list = new JList(_model);
    _list.setCellRenderer(new ListIconNodeRenderer());
    _scrollPane = new JScrollPane(_list);
    final class ListListener extends MouseAdapter implements ListSelectionListener {
      public void valueChanged(final ListSelectionEvent e) {
        firePropertyChange();
      }

      /**
       * The check runs on the press, so only the second click of a double click triggers the
       * action; a third quick click has count 3 and does nothing.
       */
      public void mousePressed(final MouseEvent e) {
        if (e.getClickCount() == 2)
          fireActionPerformed();
      }
    }
    final ListListener listener = new ListListener();
    _list.addListSelectionListener(listener);
    _list.addMouseListener(listener);
  }

  public boolean isSelectableItemPresent() {
    return _list.getModel().getSize() > 0;
  }

  public boolean isItemSelected() {
    return !_list.isSelectionEmpty();
  }

  public void deselectAll() {
    _list.clearSelection();
  }

  public Transferable[] getSelectedItems() {
    // System.arraycopy into a Transferable array throws ArrayStoreException if any selected value
    // is not Transferable; an empty selection gives an empty array.
    final Object[] values = _list.getSelectedValues();
    final Transferable[] result = new Transferable[values.length];
    System.arraycopy(values, 0, result, 0, values.length);
    return result;
  }

  public Transferable[] getAllSelectableItems() {
    final ListModel model = _list.getModel();
    final Transferable transferables[] = new Transferable[model.getSize()];
    for (int i = transferables.length - 1; i >= 0; --i)
      transferables[i] = (Transferable)model.getElementAt(i);
    return transferables;
  }

  protected ListModel getModel() {
    return _model;
  }

  public Component getComponent() {
    return _scrollPane;
  }
}
