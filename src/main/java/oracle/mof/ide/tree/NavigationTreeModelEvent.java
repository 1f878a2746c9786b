/*
 * Extends the Swing TreeModelEvent with the indices and nodes of moved children. These two extra
 * arrays are stored alongside the usual path, indices and children passed to the superclass.
 */
package oracle.mof.ide.tree;

import javax.swing.event.TreeModelEvent;

/**
 * <p>Tree model event that also carries the indices and children of moved nodes.</p>
 */
public class NavigationTreeModelEvent
  extends TreeModelEvent {

  private final int[] _movedIndices;
  private final Object[] _movedChildren;

  public NavigationTreeModelEvent(Object source, Object[] path, int[] childIndices, Object[] children, int[] childIndicesMoved, Object[] childrenMoved) {
    super(source, path, childIndices, children);
    // Both arrays are kept as passed and returned by the getters as is.
    _movedIndices = childIndicesMoved;
    _movedChildren = childrenMoved;
  }

  public int[] getChildIndicesMoved() {
    return _movedIndices;
  }

  public Object[] getChildrenMoved() {
    return _movedChildren;
  }
}
