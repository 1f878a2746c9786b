// Replacement for the model repository: the set of root directories a model is stored in.
package oracle.mof.storage;

import oracle.ide.net.URLPath;

/** The root directories of a model (a content set). */
public interface StorageContext
{
    URLPath getPath();
}
