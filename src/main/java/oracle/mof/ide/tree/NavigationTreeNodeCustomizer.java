package oracle.mof.ide.tree;

/**
 * Implementations of this class should, when appropriate, customize the UI that a {@code NavigationTreeNodeInternal} holds
 * for a particular set of constraints.
 * 
 */
public interface NavigationTreeNodeCustomizer {

  /**
   * Updates the {@code NavigationTreeNodeInternal}'s UI and/or registers interest in other objects so that future changes
   * to those objects dynamically alter the UI.
   * @param treeNodeInternal The {@code NavigationTreeNodeInternal} implementation whose UI should be customized.
   */
  public void update(NavigationTreeNodeInternal treeNodeInternal);

}
