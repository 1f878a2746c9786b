package oracle.mof.ide.addin;

import java.net.URL;
import java.util.ArrayList;

import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Project;
import oracle.ide.navigator.ProjectNavigatorWindow;
import oracle.ide.view.View;

/**
 * This class is the controller invoked when a refresh is requested
 */
class RefreshController implements Controller
{
    private MOFHook m_hook;

    public RefreshController(MOFHook hook)
    {
        m_hook = hook;
    }

    /**
     * Only project navigator refreshes with a current project are handled. The method always
     * returns false.
     */
    public boolean handleEvent(IdeAction action, Context context)
    {
        View view = context.getView();

        // Handles specific cases for the project navigator
        if (view instanceof ProjectNavigatorWindow)
        {
            Project project = context.getProject();

            if (project != null)
            {
                ArrayList<URL> roots = new ArrayList<URL>();
                // Signal the content set locations of the project as externally updated
                for (ContentSetHook csh : m_hook.getContentSetHooks().values())
                {
                    // The paths of every content set of the project are queued, and the monitor
                    // signals them as one batch.
                    roots.addAll(csh.getContentSetPath(project).asList());
                }
                m_hook.getExternalUpdateMonitor().addURLS(roots);
            }
        }

        return false;
    }

    /**
     * Always returns false.
     */
    public boolean update(IdeAction action, Context context)
    {
        return false;
    }
}
