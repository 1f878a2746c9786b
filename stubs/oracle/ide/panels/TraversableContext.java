// Stand-in for the host IDE: what a settings page works on (a property-storage structure and, for project settings, the project).
package oracle.ide.panels;

import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;

/**
 * The data a settings page reads and writes: the properties of the storage being edited and, for
 * project settings, the project and whether it is the default project.
 */
public class TraversableContext {
    private final PropertyStorage m_storage;
    private final Project m_project;
    private final boolean m_defaultProject;

    /**
     * Host side: a context over properties (e.g. the preferences copy being edited).
     */
    public TraversableContext(HashStructure properties) {
        this(properties, null, false);
    }

    /**
     * Host side: a context for the settings of project; defaultProject marks the default project.
     */
    public TraversableContext(HashStructure properties, Project project, boolean defaultProject) {
        m_storage = new PropertyStorage(properties);
        m_project = project;
        m_defaultProject = defaultProject;
    }

    public PropertyStorage getPropertyStorage() {
        return m_storage;
    }

    /**
     * Host side: the project whose settings are edited, or null.
     */
    public Project getProject() {
        return m_project;
    }

    /**
     * Host side: whether the project is the default project.
     */
    public boolean isDefaultProject() {
        return m_defaultProject;
    }

    /**
     * The storage a page edits.
     */
    public static class PropertyStorage {
        private final HashStructure m_properties;

        PropertyStorage(HashStructure properties) {
            m_properties = properties;
        }

        public HashStructure getProperties() {
            return m_properties;
        }
    }
}
