/*
 * Icon-bearing, transferable list entry that exposes the value it wraps.
 */
package oracle.mof.ide.edit.field;

import java.awt.datatransfer.Transferable;

import oracle.bm.browse.util.IconNode;

public interface AssociatedListNode extends IconNode, Transferable {
  Object getValue();
}
