// Stand-in for the host IDE: one named set of a project's content, holding its root folders as a URLPath.
package oracle.ide.model;

import oracle.ide.net.URLPath;

/**
 * The root folders of one kind of project content.
 */
public class ContentSet {
    private final URLPath m_path = new URLPath();

    public ContentSet() {
    }

    /**
     * @return the live, editable list of root folders
     */
    public URLPath getURLPath() {
        return m_path;
    }

    /**
     * @return the root folders as a snapshot, which later edits of the set do not change
     */
    public URLPath getAllRootDirs() {
        return new URLPath(m_path.asList().toArray(new java.net.URL[0]));
    }
}
