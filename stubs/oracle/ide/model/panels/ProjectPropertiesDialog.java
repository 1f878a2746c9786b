// Stand-in for the host IDE: the Project Properties dialog on one settings page, with OK and Cancel.
package oracle.ide.model.panels;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Ide;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLPath;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.javatools.data.HashStructure;
import oracle.javatools.dialogs.MessageDialog;

/**
 * Shows the page of a Navigable for a project. OK leaves the page (onExit); a refusal is shown
 * under its title and keeps the dialog open. After OK, when the folders of the content sets the
 * page edits (its data key joined with each property key) have changed, the project's observers
 * get a PROPERTY_SET message naming {@link #CONTENT_PROVIDERS_PATH}.
 */
public class ProjectPropertiesDialog {
    /** The project property that holds the content providers' paths. */
    public static final String CONTENT_PROVIDERS_PATH = "contentProvidersPath";

    private final Project m_project;
    private final Navigable m_navigable;

    public ProjectPropertiesDialog(Project project, Navigable navigable) {
        m_project = project;
        m_navigable = navigable;
    }

    /**
     * Shows the dialog modally and commits on OK.
     *
     * @return true when it was closed with OK
     */
    public boolean run() {
        final Traversable page = m_navigable.newTraversable();
        final TraversableContext tc = new TraversableContext(new HashStructure(), m_project, false);
        page.onEntry(tc);
        List<URLPath> before = contentPaths(page);
        final JEWTDialog dialog = JEWTDialog.createDialog(Ide.getMainWindow(),
            "Project Properties - " + m_navigable.getLabel(), 0);
        dialog.setContent(page.getComponent());
        dialog.setPreferredSize(560, 360);
        dialog.addVetoableChangeListener(e -> {
            try {
                page.onExit(tc);
            } catch (TraversalException te) {
                MessageDialog.error(dialog, te.getMessage(), te.getTitle(), null);
                throw new PropertyVetoException(te.getMessage(), e);
            }
        });
        boolean ok = dialog.runDialog();
        dialog.dispose();
        if (ok && !before.equals(contentPaths(page))) {
            m_project.notifyObservers(
                new UpdateMessage(UpdateMessage.PROPERTY_SET, m_project, CONTENT_PROVIDERS_PATH));
        }
        return ok;
    }

    private List<URLPath> contentPaths(Traversable page) {
        List<URLPath> paths = new ArrayList<URLPath>();
        if (page instanceof ProjectSettingsTraversablePanel) {
            ProjectSettingsTraversablePanel settings = (ProjectSettingsTraversablePanel) page;
            for (String key : settings.getPropertyKeys()) {
                ContentSet cs = ProjectContent.getInstance(m_project)
                                              .getContentSet(settings.getDataKey() + '/' + key);
                paths.add(cs == null ? null : cs.getAllRootDirs());
            }
        }
        return paths;
    }
}
