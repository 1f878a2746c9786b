package oracle.mof.ide.addin;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.ContentSet;
import oracle.ide.model.ContentSetProvider;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.Traversable;

/**
 * Content set provider for managing MOFNode content set source paths.
 */
class MOFContentSetProvider extends ContentSetProvider {
    private ContentSetHook m_csHook;

    /**
     * Initializes the content set provider.
     * @param csHook the associated content set hook
     */
    public MOFContentSetProvider(ContentSetHook csHook) {
        // The provider id is the full settings key, the same key ContentSetHook.getContentSetPath
        // uses to look up the content set.
        super(csHook.getFullSettingsKey(), csHook.getNavigatorLabel());
        m_csHook = csHook;
    }

    public boolean displayFoldersAsPackages() {
        // Folders of the content set are shown as packages
        return true;
    }

    public void initContentSet(ContentSet contentSet, URL projectDir,
                               Context context) {
        // Fall back to the default path when no path is configured
        URLPath path = contentSet.getURLPath();
        // The default path is added only when no path is configured; it is resolved against
        // projectDir.
        if (path.size() == 0) {
            path.add(URLFactory.newDirURL(projectDir, m_csHook.getDefaultPath()));
        }
    }

    public Navigable getNavigable() {
        return new Navigable(m_csHook.getSettingsLabel(), null) {
            public Traversable newTraversable() {
                // A new settings panel is built each time the page is opened.
                return new MOFProjectSettingsPanel(m_csHook);
            }
        };
    }
}
