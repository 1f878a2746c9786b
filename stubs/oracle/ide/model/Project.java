// Stand-in for the host IDE: a project node; its URL is the project file, its folder holds the content.
package oracle.ide.model;

import java.net.URL;

/**
 * A project. Its URL is the project file; the folder holding that file is the project folder.
 * Observers attach to it to hear about renames and property changes.
 */
public class Project extends Node {
    public Project() {
    }

    /**
     * Host side: a project whose project file is url (e.g. "file:/work/p/p.jpr").
     */
    public Project(URL url) {
        setURL(url);
    }
}
