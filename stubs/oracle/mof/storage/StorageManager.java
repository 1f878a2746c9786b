// Replacement for the model repository: keeps the model files, routes external changes to the models and writes dirty files.
package oracle.mof.storage;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ide.net.URLPath;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFElement;
import oracle.mof.cmof.CMOFPackage;
import oracle.mof.cmof.CMOFTag;
import oracle.mof.cmof.MetaModelManager;
import oracle.mof.index.IndexManager;
import oracle.mof.persistence.PersistedModel;

/**
 * Keeps one canonical {@link ModelFile} per file, knows the registered file suffixes, and
 * passes external changes to the loaded models.
 */
public class StorageManager
{
    public static final String FILE_SUFFIX_TAG = "oracle.mof.persistence.fileSuffix";

    private final IndexManager m_indexManager;
    private final MetaModelManager m_manager;
    private final Map<File, ModelFile> m_files = new HashMap<File, ModelFile>();
    private final Set<PersistedModel> m_models = Collections.newSetFromMap(new WeakHashMap<PersistedModel, Boolean>());
    private Set<String> m_suffixes;

    public StorageManager(IndexManager indexManager, MetaModelManager manager)
    {
        m_indexManager = indexManager;
        m_manager = manager;
    }

    public MetaModelManager getMetaModelManager()
    {
        return m_manager;
    }

    public StorageContext createContext(final URLPath path)
    {
        return () -> path;
    }

    /**
     * The canonical storage of a model file; null when the name has no registered suffix, or
     * (unless create) when the file does not exist.
     */
    public ResourceStorage findOrCreate(URL url, boolean create)
    {
        File file = ModelFile.toFile(url);
        ModelFile f = m_files.get(file);
        if (f == null && isModelFile(file.getName()) && (create || file.isFile()))
        {
            f = new ModelFile(file);
            m_files.put(file, f);
        }
        return f;
    }

    /** Writes the pending text of the file, if any. */
    public void save(URL url)
    {
        ResourceStorage rs = findOrCreate(url, false);
        try
        {
            if (rs != null)
            {
                rs.store();
            }
        }
        catch (IOException e)
        {
            Logger.getLogger("oracle.mof").log(Level.SEVERE, "Cannot save " + url, e);
        }
    }

    /** Files are reloaded, directories rescanned, by the models whose folders hold them. */
    public void externalUpdates(Collection<URL> urls)
    {
        for (PersistedModel m : new ArrayList<PersistedModel>(m_models))
        {
            m.externalUpdates(urls);
        }
    }

    /** The file was deleted: the models drop its objects (the disk is not touched). */
    public void externalDelete(URL url)
    {
        for (PersistedModel m : new ArrayList<PersistedModel>(m_models))
        {
            m.externalDelete(url);
        }
        m_files.remove(ModelFile.toFile(url));
    }

    /** Called once per resource changed by a top-level commit; created means a new file. */
    protected void commitDirtyResource(ResourceStorage dirtyResource, boolean created) throws Exception
    {
        dirtyResource.store();
    }

    /** Lets a model report a changed file; failures are logged. */
    public void commitResource(ResourceStorage resource, boolean created)
    {
        try
        {
            commitDirtyResource(resource, created);
        }
        catch (Exception e)
        {
            Logger.getLogger("oracle.mof").log(Level.SEVERE, "Cannot store " + resource.getURL(), e);
        }
    }

    /** Registers a model for external changes. */
    public void addModel(PersistedModel model)
    {
        m_models.add(model);
    }

    /** True for files and directories not hidden by the ignore filter. */
    public boolean accept(File file)
    {
        return m_indexManager == null || m_indexManager.getResourceManager().accept(ModelFile.toURL(file));
    }

    /** True when the name ends with a registered suffix (this includes the unnamed "_.x" form). */
    public boolean isModelFile(String fileName)
    {
        for (String s : getSuffixes())
        {
            if (fileName.endsWith(s))
            {
                return true;
            }
        }
        return false;
    }

    /** The values of the file suffix tags on the classes of all loaded metamodels. */
    public synchronized Set<String> getSuffixes()
    {
        if (m_suffixes == null)
        {
            m_suffixes = new LinkedHashSet<String>();
            for (CMOFPackage p : m_manager.getMetaModels())
            {
                collectSuffixes(p);
            }
        }
        return m_suffixes;
    }

    private void collectSuffixes(CMOFElement e)
    {
        CMOFTag tag = e instanceof CMOFClass ? e.getTag(FILE_SUFFIX_TAG) : null;
        if (tag != null && tag.getValue() != null && !tag.getValue().isEmpty())
        {
            m_suffixes.add(tag.getValue());
        }
        for (CMOFElement c : e.getOwnedElements())
        {
            collectSuffixes(c);
        }
    }
}
