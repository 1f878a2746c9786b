/*
 * Lets the user view and edit the values of a multi-valued reference held in an AssociatedList,
 * shown in a scrolling JList. The constructor picks the drag-and-drop flavors the picker accepts
 * from the reference property's declared type. It also wires list events so that a selection
 * change fires a property change and a double click fires an action. Adding and removing items
 * changes the ListSet that the reference property holds on the parent editor's current element
 * rather than the JList model, and _elements is read back to find and select entries.
 */
package oracle.mof.ide.edit.field;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.HashSet;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bm.browse.util.AbstractItemPicker;
import oracle.bm.browse.util.ListIconNodeRenderer;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFClassifier;
import oracle.mof.cmof.CMOFDataType;
import oracle.mof.cmof.CMOFEnumeration;
import oracle.mof.cmof.CMOFPrimitiveType;
import oracle.mof.ide.edit.editor.AssociatedList;
import oracle.mof.ide.edit.editor.ElementEditor;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.ListSet;

public class ReferencePicker
  extends AbstractItemPicker
{
  public ReferencePicker(
    AssociatedList list)
  {
    super();

    _elements = list;
    // The accepted flavors are fixed once here from the declared type: an object reference accepts
    // facility objects, and each other kind accepts its own node flavor.
    CMOFClassifier type = _elements.getReferenceProperty().getType();
    if (type instanceof CMOFClass)
    {
      _flavors =
        new DataFlavor[]{FacilityObject.FACILITY_OBJECT_FLAVOR};
    }
    else if (type instanceof CMOFEnumeration)
    {
      _flavors =
        new DataFlavor[]{EnumerationAssociatedListNode.FLAVOR};
    }
    else if (type instanceof CMOFPrimitiveType)
    {
      _flavors =
        new DataFlavor[]{PrimitiveAssociatedListNode.FLAVOR};
    }
    else if (type instanceof CMOFDataType)
    {
      _flavors =
        new DataFlavor[]{DatatypeAssociatedListNode.DATATYPE_FLAVOR};
    }
    else
    {
      // Any other type gets an empty flavor array, so canAcceptFlavors then returns false for
      // every drop.
      _flavors = new DataFlavor[0];
    }

    // Editor
    _list = new JList<AssociatedListNode>(new AssociatedListModel(_elements));
    // The model wraps the same AssociatedList that additions and removals read back, and each node
    // is drawn with its icon by the renderer.
    _list.setCellRenderer(new ListIconNodeRenderer());

    _scrollPane = new JScrollPane(_list);

    // One listener object serves both roles: any selection change fires a property change so the
    // picker's listeners learn of it, and a press with a click count of 2 fires an action.
    class ListListener
      extends MouseAdapter
      implements ListSelectionListener
    {
      public void valueChanged(
        ListSelectionEvent e)
      {
        firePropertyChange();
      }

      public void mousePressed(
        MouseEvent e)
      {
        if (e.getClickCount() == 2)
        {
          fireActionPerformed();
        }
      }
    }

    ListListener listener = new ListListener();
    _list.addListSelectionListener(listener);
    _list.addMouseListener(listener);
  }


  public boolean isSelectableItemPresent()
  {
    // True when the model holds at least one entry, whether or not any entry is selected.
    return _list.getModel().getSize() > 0;
  }

  public boolean isItemSelected()
  {
    return !_list.isSelectionEmpty();
  }

  public void deselectAll()
  {
    _list.clearSelection();
  }

  /**
   * The current entries go into a hash set first, so each incoming object is added only when it is
   * not already referenced.
   */
  public boolean addSelectedItems(
    Transferable[] selectedItems)
  {
    // Find the elements already in list so we can check new elements to add

    HashSet used = new HashSet(_elements.size() * 2);
    for (int i = _elements.size() - 1; i >= 0; i--)
    {
      used.add(_elements.get(i));
    }

    // Get current set of associated elements for the reference and parent
    // element
    ElementEditor parent = _elements.getParentEditor();
    // Additions are made on the parent editor's current element, not on _elements itself.
    FacilityObject parentFo = parent.getCurrentElement();

    // Loop through the selectedItems, casting them into FacilityObjects,
    // and making sure we don't add duplicates
    HashSet addedFOs = new HashSet(selectedItems.length * 2);
    boolean transferred = true;
    // Each new element is added to the property's ListSet on the parent's current element and
    // remembered for selection. A transfer failing with IOException or an unsupported flavor is
    // printed and skipped, and makes the result false.
    for (Transferable t : selectedItems)
    {
      try
      {
        // Every transferable is read with the facility object flavor, whatever flavors the picker
        // advertises.
        FacilityObject addFo =
          (FacilityObject)t.getTransferData(FacilityObject.FACILITY_OBJECT_FLAVOR);
        if (!used.contains(addFo))
        {
          // Add using generic add method on list object
          addedFOs.add(addFo);
          ListSet s =
            (ListSet)parentFo.get(_elements.getReferenceProperty());
            s.add(addFo);
        }
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace();
        transferred = false;
      }
      catch (UnsupportedFlavorException ufe)
      {
        ufe.printStackTrace();
        transferred = false;
      }
    }

    // This pass rereads _elements after the additions, so a new element is selected only once it
    // appears there; any earlier selection is kept because addSelectionInterval extends it.
    for (int i = _elements.size() - 1; i >= 0; i--)
    {
      // Select the newly added elements
      if (addedFOs.contains(_elements.get(i)))
      {
        _list.addSelectionInterval(i, i);
      }
    }
    // Reports success unless an item could not be transferred, even when nothing was added.
    return transferred;
  }

  /**
   * Removes the value of each selected node from the property's ListSet on the current element,
   * then clears the selection, which would otherwise refer to removed rows.
   */
  public void removeSelectedItems()
  {
    ListSet s =
        (ListSet)_elements.getParentEditor().getCurrentElement().get(
        _elements.getReferenceProperty());

    Object[] values = _list.getSelectedValues();
    for (int i = values.length - 1; i >= 0; i--)
    {
      s.remove(((AssociatedListNode)values[i]).getValue());
    }
    deselectAll();
  }

  public void removeAllSelectableItems()
  {
    ListSet s =
        (ListSet)_elements.getParentEditor().getCurrentElement().get(
        _elements.getReferenceProperty());
  
    // Walks from the last index down, so if _elements tracks the ListSet as it shrinks, the
    // indices not yet visited stay valid.
    for (int i = _elements.size() - 1; i >= 0; i--)
    {
      s.remove(_elements.get(i));
    }
    deselectAll();
  }

  public Transferable[] getSelectedItems()
  {
    Object[] values = _list.getSelectedValues();
    Transferable[] result = new Transferable[values.length];
    // Each selected value is copied into a Transferable array, so every list node must be
    // Transferable.
    System.arraycopy(values, 0, result, 0, values.length);
    return result;
  }

  public Transferable[] getAllSelectableItems()
  {
    ListModel model = _list.getModel();
    Transferable[] transferables = new Transferable[model.getSize()];
    for (int i = transferables.length - 1; i >= 0; i--)
    {
      transferables[i] = (Transferable)model.getElementAt(i);
    }
    return transferables;
  }

  public DataFlavor[] getSelectionDataFlavors()
  {
    return _flavors;
  }

  /**
   * Returns true as soon as any offered flavor equals any accepted one; for example, offering two
   * flavors where only the second matches still gives true, and an empty offer gives false.
   */
  public boolean canAcceptFlavors(
    DataFlavor[] flavors)
  {
    for (int i = flavors.length - 1; i >= 0; i--)
    {
      for (int j = 0; j < _flavors.length; j++)
      {
        if (_flavors[j].equals(flavors[i]))
        {
          return true;
        }
      }
    }
    return false;
  }

  public Component getComponent()
  {
    return _scrollPane;
  }

  public boolean canSelect(
    FacilityObject fo)
  {
    return _elements.canContain(fo);
  }

  /**
   * Makes sure fo is in the list, then selects its row and scrolls that row into view.
   */
  public void ensureSelected(
    FacilityObject fo)
  {
    _elements.ensureContains(fo);
    int index = _elements.indexOf(fo);
    _list.setSelectedIndex(index);
    _list.ensureIndexIsVisible(index);
  }


  protected AssociatedList _elements;
  protected DataFlavor[] _flavors;

  protected JList _list;
  private JScrollPane _scrollPane;
}
