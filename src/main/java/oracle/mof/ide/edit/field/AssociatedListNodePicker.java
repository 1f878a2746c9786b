/*
 * Lets a user pick from a given collection of values shown as list nodes, optionally kept in
 * comparator order. The type decides the single data flavor the picker offers and accepts. Added
 * transferables are unwrapped with that flavor, turned into nodes and selected, while removal
 * works on the current selection. The base class is always given a DefaultListModel, so the
 * narrowed getModel can cast it.
 */
package oracle.mof.ide.edit.field;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFClassifier;
import oracle.mof.cmof.CMOFDataType;
import oracle.mof.cmof.CMOFEnumeration;
import oracle.mof.cmof.CMOFPrimitiveType;
import oracle.mof.model.FacilityObject;

public class AssociatedListNodePicker extends AbstractListPicker {
  private final CMOFClassifier    _typeHint;
  private final DataFlavor[]      _supportedFlavors;
  private final Comparator        _comparator;

  private static List asSortedCollection(final Collection values, final Comparator comparator) {
    // Sorts a copy, leaving the caller's collection unchanged.
    final ArrayList l = new ArrayList(values);
    Collections.sort(l, comparator);
    return l;
  }

  private static DefaultListModel asModel(final Collection values, final CMOFClassifier typeHint) {
    final DefaultListModel model = new DefaultListModel();
    for (Iterator iterator = values.iterator(); iterator.hasNext();) {
      final Object value = iterator.next();
      model.addElement(AssociatedListModel.createNode(value, typeHint));
    }
    return model;
  }

  public AssociatedListNodePicker(final Collection values, final CMOFClassifier type) {
    this(values, type, null);
  }

  public AssociatedListNodePicker(final Collection values, final CMOFClassifier type, final Comparator comparator) {
    // Nodes are built inside the super call, before the type is checked, so an unsupported value
    // can fail in createNode before the "Unrecognized type" check runs.
    super(asModel((comparator != null) ? asSortedCollection(values, comparator) : values, type));
    _typeHint = type;
    _comparator = comparator;
    // The checks run in this order, so a type that passes more than one test gets the first listed
    // flavor.
    if (type instanceof CMOFClass)
      _supportedFlavors = new DataFlavor[] { FacilityObject.FACILITY_OBJECT_FLAVOR };
    else if (type instanceof CMOFEnumeration)
      _supportedFlavors = new DataFlavor[] { EnumerationAssociatedListNode.FLAVOR };
    else if (type instanceof CMOFPrimitiveType)
      _supportedFlavors = new DataFlavor[] { PrimitiveAssociatedListNode.FLAVOR };
    else if (type instanceof CMOFDataType)
      _supportedFlavors = new DataFlavor[] { DatatypeAssociatedListNode.DATATYPE_FLAVOR };
    else
      throw new IllegalArgumentException("Unrecognized type");
  }

  public boolean addSelectedItems(final Transferable[] selectedItems) {
    final DefaultListModel model = getModel();
    try {
      // Marks the selection as adjusting so listeners can treat the whole batch as one change; the
      // finally block ends this even if building a node throws.
      _list.getSelectionModel().setValueIsAdjusting(true);
      _list.getSelectionModel().clearSelection();
      for (int i = 0; i < selectedItems.length; ++i) {
        final Transferable t = selectedItems[i];
        try {
          // Only the first supported flavor is read. A transferable that cannot supply it has its
          // exception printed and is skipped, and the method still returns true.
          Object value = t.getTransferData(_supportedFlavors[0]);
          if (_comparator != null) {
            boolean inserted = false;
            Object[] objects = model.toArray();
            for (int j = 0; j < objects.length; j++) {
              Object o1 = value;
              Object o2 = ((AssociatedListNode)objects[j]).getValue();
              // Inserts before the first node the new value sorts at or before, so an equal value
              // goes ahead of existing ones. For example, adding 2 to [1, 3] gives compare(2,1) >
              // 0, then compare(2,3) < 0, so 2 lands and is selected at index 1.
              if (_comparator.compare(o1, o2) <= 0) {
                model.insertElementAt(AssociatedListModel.createNode(value, _typeHint), j);
                _list.getSelectionModel().addSelectionInterval(j, j);
                inserted = true;
                break;
              }
            }
            // A value that sorts after every existing one is appended and selected at the end.
            if (!inserted) {
              model.addElement(AssociatedListModel.createNode(value, _typeHint));
              _list.getSelectionModel().addSelectionInterval(model.getSize() - 1, model.getSize() - 1);
            }
          }
          else {
            AssociatedListNode node = AssociatedListModel.createNode(value, _typeHint);
            model.addElement(node);
            _list.getSelectionModel().addSelectionInterval(model.getSize() - 1, model.getSize() - 1);
          }
        }
        catch (final IOException ioe) {
          ioe.printStackTrace();
        }
        catch (final UnsupportedFlavorException ufe) {
          ufe.printStackTrace();
        }
      }
      return true;
    }
    finally {
      _list.getSelectionModel().setValueIsAdjusting(false);
    }
  }

  public void removeSelectedItems() {
    final Object[] values = _list.getSelectedValues();
    // removeElement drops the first node equal to each selected value.
    for (int i = values.length - 1; i >= 0; --i)
      getModel().removeElement(values[i]);
    deselectAll();
  }

  public void removeAllSelectableItems() {
    getModel().removeAllElements();
    deselectAll();
  }

  public DataFlavor[] getSelectionDataFlavors() {
    return _supportedFlavors;
  }

  public boolean canAcceptFlavors(final DataFlavor[] flavors) {
    // Returns true on the first flavor shared with the supported set; an empty array gives false.
    for (final DataFlavor i : flavors) {
      for (final DataFlavor j : _supportedFlavors) {
        if (i.equals(j))
          return true;
      }
    }
    return false;
  }

  protected DefaultListModel getModel() {
    return (DefaultListModel)super.getModel();
  }
}
