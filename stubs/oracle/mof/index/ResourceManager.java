// Replacement for the model repository: keeps the URL filter that hides files from the model folders.
package oracle.mof.index;

import java.net.URL;

import oracle.ide.net.URLFilter;

/** Keeps the environment and the filter of files to ignore. */
public class ResourceManager
{
    private final BDBEnvironment m_environment;
    private final URLFilter m_filter;

    public ResourceManager(BDBEnvironment environment, URLFilter filter)
    {
        m_environment = environment;
        m_filter = filter;
    }

    /** True when the file or directory is not ignored. */
    public boolean accept(URL url)
    {
        return m_filter == null || m_filter.accept(url);
    }
}
