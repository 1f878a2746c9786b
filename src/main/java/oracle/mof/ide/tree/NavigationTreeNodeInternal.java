package oracle.mof.ide.tree;

import oracle.mof.model.FacilityObject;

/**
 * <p>Internal view of a {@code NavigationTreeNode} through which its name can be set and
 * facility objects whose changes should refresh the node can be registered.</p>
 * 
 */
public interface NavigationTreeNodeInternal {

  /**
   * Returns the node whose caption should be dynamically updated when this interested object
   * changes.
   * @return the node whose caption should be dynamically updated when this interested object
   * changes. 
   */
  public NavigationTreeNode getTreeNode();

  /**
   * Sets the name shown for the node.
   * @param name the name shown for the node.
   */
  public void setName(String name);

  /**
   * Registers a facility object whose updates should dynamically update the
   * receiver {@code NavigationTreeNode}'s caption.
   * @param interested the facility object whose updates should dynamically update the
   * receiver {@code NavigationTreeNode}'s caption.
   */
  public void registerInterest(FacilityObject interested);

}
