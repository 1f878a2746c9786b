// Replacement for the model repository: one model file and its text.
package oracle.mof.storage;

import java.io.IOException;
import java.net.URL;

/** One model file: its URL, its current text, and the top-level objects stored in it. */
public interface ResourceStorage
{
    URL getURL();

    /** Writes the pending text now; a resource with no objects left is deleted instead. */
    void store() throws IOException;

    /** The top-level objects as stored. */
    ObjectStorage[] getRoots() throws StorageLoadException;
}
