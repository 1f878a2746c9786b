// Replacement for the model repository: names of model files and access to the storage manager.
package oracle.mof.persistence;

import java.net.URL;

import oracle.mof.storage.ModelFile;
import oracle.mof.storage.StorageManager;

/** Holds the storage manager and knows the model file names. */
public class PersistenceManager
{
    private final StorageManager m_storageManager;

    public PersistenceManager(StorageManager storageManager)
    {
        m_storageManager = storageManager;
    }

    public StorageManager getStorageManager()
    {
        return m_storageManager;
    }

    /** The name of the file that stands for a folder object: "_" + suffix, e.g. "_.lib". */
    public static String createUnnamedSuffix(String suffix)
    {
        return "_" + suffix;
    }

    /** True when the file name is the unnamed form of a registered suffix. */
    public boolean isFolderFile(URL url)
    {
        String name = ModelFile.toFile(url).getName();
        for (String s : m_storageManager.getSuffixes())
        {
            if (name.equals(createUnnamedSuffix(s)))
            {
                return true;
            }
        }
        return false;
    }
}
