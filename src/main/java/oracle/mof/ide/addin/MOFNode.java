package oracle.mof.ide.addin;

import javax.swing.Icon;

import oracle.ide.model.Attributes;
import oracle.ide.model.ElementAttributes;
import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeListener;
import oracle.ide.model.Project;
import oracle.mof.model.FacilityObject;
import oracle.mof.storage.ResourceStorage;
import oracle.mof.storage.StorageLoadException;

/**
 * MOF Navigator node.
 */
public class MOFNode
  extends Node 
{
  private NodeHook m_nodeHook;
  
  public MOFNode() {
    // The node can be saved, but it cannot be renamed or removed.
    Attributes attributes = getAttributes();
    attributes.set(ElementAttributes.SAVEABLE);
    attributes.unset(ElementAttributes.RENAMEABLE);
    attributes.unset(ElementAttributes.REMOVEABLE);
  }

  /**
   * Get the icon for this node.
   * @return The icon.
   */
  public Icon getIcon() {
    // This and the other hook calls need setNodeHook to have been called first.
    return m_nodeHook.getIcon();
  }

  protected void saveImpl() {
    m_nodeHook.save(getURL());
  }

  protected void revertImpl() {
    m_nodeHook.revert(getURL());
  }

  protected void deleteImpl(){
    // Deletion is deferred. The stored content is deleted only when the node-deleted event
    // arrives, while getStorage runs once as the listener is created.
    final NodeListener deleteListener = 
      new NodeListener() {
        ResourceStorage rs = m_nodeHook.getStorage(getURL());
        
        public void nodeDeleted(NodeEvent e) {
          m_nodeHook.delete(getURL());
        }
      };
    addNodeListener(deleteListener);
  }

  void forceRefreshTimestamp() {
    // Gives package access to the protected refreshTimestamp.
    refreshTimestamp();
  }

  void setNodeHook(NodeHook nodeHook ) {
    if (nodeHook == null) {
      throw new IllegalArgumentException("Missing node hook");
    }
    m_nodeHook = nodeHook;
  }

  /**
   * Convenience for the controller to get the objects this node represents.
   * @param project The project to resolve the objects in.
   * @return The root facility objects of this node.
   */
  public 
  FacilityObject[] getRootFacilityObjects(Project project)
    throws StorageLoadException
  {
    return m_nodeHook.getRootFacilityObjects(project, getURL());
  }
}
