// Stand-in for the host IDE: base class of a provider that defines and initialises one content set of every project.
package oracle.ide.model;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.panels.Navigable;

/**
 * Defines a content set (by id) that every project gets. Registered with
 * {@link ProjectContent#registerContentSetProvider}.
 */
public class ContentSetProvider {
    private final String m_id;
    private final String m_label;

    public ContentSetProvider(String id, String label) {
        m_id = id;
        m_label = label;
    }

    /**
     * Host side: the content set key.
     */
    public String getId() {
        return m_id;
    }

    /**
     * Host side: the label shown in the navigator.
     */
    public String getLabel() {
        return m_label;
    }

    public boolean displayFoldersAsPackages() {
        return false;
    }

    /**
     * Fills a new project's content set; projectDir is the folder holding the project file.
     */
    public void initContentSet(ContentSet contentSet, URL projectDir, Context context) {
    }

    /**
     * @return the settings page of the content set, or null
     */
    public Navigable getNavigable() {
        return null;
    }
}
