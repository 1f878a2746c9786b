package oracle.mof.ide.tree;

import javax.swing.tree.TreeNode;

import oracle.bm.browse.util.IconNode;

/**
 * Interface for a tree node.  This interface introduces functionality for arbitrary data to be
 * associated with a tree node and states that a tree node provides an Icon.
 */
public interface NavigationTreeNode extends TreeNode, IconNode {

  /**
   * Attaches caller-defined data to the node. The interface places no type on it.
   */
  void setUserData(Object userData);

  Object getUserData();

}
