// Stand-in for the host IDE: a project settings page; gets the project from the page's context.
package oracle.ide.model.panels;

import oracle.ide.model.Project;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;

/**
 * A page of the Project Properties dialog. onEntry calls onProjectPanelEntry; subclasses name the
 * project data they edit through getDataKey and getPropertyKeys.
 */
public class ProjectSettingsTraversablePanel extends DefaultTraversablePanel {
    public ProjectSettingsTraversablePanel() {
    }

    @Override
    public void onEntry(TraversableContext tc) {
        onProjectPanelEntry(tc);
    }

    public void onProjectPanelEntry(TraversableContext tc) {
    }

    public Project getProject(TraversableContext tc) {
        return tc.getProject();
    }

    public boolean isDefaultProject(TraversableContext tc) {
        return tc.isDefaultProject();
    }

    /**
     * @return the key of the project data the page edits, or null
     */
    public String getDataKey() {
        return null;
    }

    /**
     * @return the property keys under the data key that the page edits
     */
    public String[] getPropertyKeys() {
        return new String[0];
    }
}
