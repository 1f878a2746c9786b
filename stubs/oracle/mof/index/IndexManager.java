// Replacement for the model repository: holds the resource manager of the index.
package oracle.mof.index;

/** Holds the resource manager; every model is loaded eagerly, so no index is kept. */
public class IndexManager
{
    private final ResourceManager m_resourceManager;

    public IndexManager(ResourceManager resourceManager)
    {
        m_resourceManager = resourceManager;
    }

    public ResourceManager getResourceManager()
    {
        return m_resourceManager;
    }
}
