/*
 * Mirrors an AssociatedList as a Swing list model, holding one node per element at the same index.
 * The constructor builds every node, then listens for list events. For each event it patches the
 * node list at the given index and fires the matching interval event, so views repaint only the
 * affected rows.
 */
package oracle.mof.ide.edit.field;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

import oracle.mof.cmof.CMOFClassifier;
import oracle.mof.cmof.CMOFDataType;
import oracle.mof.cmof.CMOFEnumeration;
import oracle.mof.cmof.CMOFPrimitiveType;
import oracle.mof.ide.edit.editor.AssociatedList;
import oracle.mof.ide.edit.editor.ListEvent;
import oracle.mof.ide.edit.editor.ListListener;
import oracle.mof.model.FacilityObject;
import oracle.mof.naming.QualifiedNameBuilder;

public class AssociatedListModel extends AbstractListModel {

  private final AssociatedList              _list;
  /**
   * Nodes in the same order as the associated list; rebuilt in full on LIST events.
   */
  private ArrayList                         _transferables = new ArrayList();

  public AssociatedListModel(final AssociatedList list) {
    _list = list;
    createTransferables();
    _list.addListListener(new ListListener() {

      public void listChanged(final ListEvent event) {
        handleListChanged(event);
      }
    });

  }

  private void createTransferables() {
    final int size = _list.size();
    _transferables.clear();
    _transferables.ensureCapacity(size);
    for (int i = 0; i < size; i++)
      _transferables.add(createNode(_list.get(i)));
  }

  protected AssociatedListNode createNode(final Object o) {
    // Uses the reference property's declared type as the hint for values that are not
    // FacilityObjects.
    return createNode(o, _list.getReferenceProperty().getType());
  }

  public static AssociatedListNode createNode(final Object o, final CMOFClassifier typeHint) {
    // A FacilityObject wins over the type hint and is labelled by its qualified name. Any other
    // value needs a primitive, enumeration or data type hint, or IllegalArgumentException is
    // thrown.
    if (o instanceof FacilityObject) {
      final FacilityObject fo = (FacilityObject)o;
      final String text = new QualifiedNameBuilder().getName(fo);
      return new FacilityObjectAssociatedListNode(text, fo);
    }
    else if (typeHint instanceof CMOFPrimitiveType)
      return new PrimitiveAssociatedListNode(o, (CMOFPrimitiveType)typeHint);
    else if (typeHint instanceof CMOFEnumeration)
      return new EnumerationAssociatedListNode(o, (CMOFEnumeration)typeHint);
    else if (typeHint instanceof CMOFDataType)
      return new DatatypeAssociatedListNode(o, o.toString(), null);
    throw new IllegalArgumentException("Unable to create node for " + o);
  }

  public int getSize() {
    return _transferables.size();
  }

  public Object getElementAt(final int index) {
    return _transferables.get(index);
  }

  private void handleListChanged(final ListEvent event) {
    final int index = event.getIndex();
    // Event types not matched below leave the nodes unchanged.
    switch (event.getType()) {
      case ListEvent.INSERT:
        final AssociatedListNode node = createNode(_list.get(index));
        // An index equal to the current size appends, so inserting at 3 into a 3-node list adds at
        // the end.
        if (index < _transferables.size())
          _transferables.add(index, node);
        else
          _transferables.add(node);
        fireIntervalAdded(this, index, index);
        break;
      case ListEvent.DELETE:
        _transferables.remove(index);
        fireIntervalRemoved(this, index, index);
        break;
      case ListEvent.UPDATE:
        // Replaces the node with one built from the element now at that index, so the label
        // reflects the element's current state.
        _transferables.set(index, createNode(_list.get(index)));
        fireContentsChanged(this, index, index);
        break;
      case ListEvent.MOVE:
        // The node moves from index to the new index as its element did; views are told that
        // rows from index to the new index changed.
        _transferables.add(event.getNewIndex(), _transferables.remove(index));
        fireContentsChanged(this, index, event.getNewIndex());
        break;
      case ListEvent.LIST:
        final int oldLength = _transferables.size();
        createTransferables();
        // Reports the range up to the larger of the old and new sizes; for example, 5 nodes
        // shrinking to 2 gives 0 to 5, so rows that disappeared are repainted too.
        fireContentsChanged(this, 0, Math.max(oldLength, _transferables.size()));
        break;
    }
  }
}
