package oracle.mof.ide.addin;

import java.io.IOException;
import java.net.URL;
import java.util.WeakHashMap;

import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.UpdateMessage;
import oracle.ide.vcs.VCSManager;
import oracle.mof.cmof.MetaModelManager;
import oracle.mof.index.IndexManager;
import oracle.mof.storage.ResourceStorage;
import oracle.mof.storage.StorageManager;

/**
 * Storage manager that routes commits and saves through the IDE's nodes.
 */
public class NodeStorageManager 
	extends StorageManager 
{
	/**
	 * Weak keys let an entry drop once its resource storage is no longer referenced.
	 */
	private WeakHashMap<ResourceStorage, Node> m_nodes;
	
	public NodeStorageManager(IndexManager indexManager,
         				      MetaModelManager metamodelManager) 
	{
		super(indexManager,metamodelManager);
		m_nodes = new WeakHashMap<ResourceStorage, Node>();
	}		
	
    protected void commitDirtyResource(ResourceStorage dirtyResource,    		
    		boolean created) throws Exception 
    {
		// Before committing notify VCS and node of any change
		URL url = dirtyResource.getURL();
    	MOFNode node = (MOFNode)NodeFactory.findOrCreate(url);
        // The node is opened before it is stored or marked dirty.
        node.ensureOpen(); 

        // A new resource is stored at once. An existing one is checked out and left dirty, so its
        // save happens later through save(url).
        if (created)
        {
        	// can save directly
            dirtyResource.store();
        }
        else 
        {	      	            
            // check out from VCS and mark the node dirty
        	VCSManager.getVCSManager().checkOut(new URL[] {url});
            node.forceRefreshTimestamp();  
            node.markDirty(true);          	                    	            
        }
        m_nodes.put(dirtyResource, node);
        UpdateMessage.fireStructureChanged(node);
    }
	
	
	@Override
	public void save(URL url) 
	{
		// Saving goes through the IDE node. Nothing happens when no node exists for the URL; a
		// failed save reaches the caller.
		Node node = NodeFactory.find(url);
        if (node != null)
        {
            try
            {
                node.save();
            }
            catch(IOException ioe)
            {
                throw new RuntimeException(ioe);
            }
        }
	}
	
	/**
	 * Gives NodeHook the base save, skipping the node lookup above.
	 */
	void superSave(URL url)
	{
		super.save(url);
	}	
    	
}
