package oracle.mof.ide.addin;

import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.mof.ide.edit.dialoginvocation.DialogInvoker;
import oracle.mof.model.FacilityObject;
import oracle.mof.storage.StorageLoadException;

/**
 * Navigator ContextMenuListener (and inner Controller) to support 
 * showing and invoking the Properties Dialog
 */
public class MOFNavigatorContextMenuListener implements ContextMenuListener, Controller {

    private static final String OPEN_DIALOG_COMMAND_NAME = "oracle.mof.ide.OpenDialog";


    public MOFNavigatorContextMenuListener() {
    }

    // ************ METHODS IMPLEMENTING ContextMenuListener **************

    public void menuWillShow(ContextMenu menu) {
        Context context = menu.getContext();

        // The menu item is added only when the project has exactly one selection and it is a
        // MOFNode.
        MOFNode node = getSingleMOFNodeSelection(context);
        // we are opening the dialog on a single MOFNode node.

        if (node != null) {
            IdeAction action = IdeAction.find(OPEN_DIALOG_COMMAND_NAME);

            JMenuItem item = Ide.getMenubar().createMenuItem(action);
            menu.add(item);
        }
    }

    public void menuWillHide(ContextMenu contextMenu) { }

    public boolean handleDefaultAction(Context context) {
        // Returns true whenever a single MOFNode is selected, even if the action throws. The
        // exception is reported to the user instead.
        if (getSingleMOFNodeSelection(context) != null) {
            IdeAction action = IdeAction.find(OPEN_DIALOG_COMMAND_NAME);
            try {
                action.performAction(context);
            } catch (Exception e) {
                FeedbackManager.reportException(e);
            }
            return true;
        }
        return false;
    }


    /**
     * Handles the open dialog action for a single selected MOFNode.
     * @param action ide action
     * @param context context this action operates under
     * @return true if the action was handled
     */
    public boolean handleEvent(IdeAction action, Context context) {

        // Actions are matched by command id, not by action instance.
        if (action.getCommandId() == IdeAction.find(OPEN_DIALOG_COMMAND_NAME).getCommandId()) {
            MOFNode node = getSingleMOFNodeSelection(context);
            if (node != null) {
                FacilityObject[] fo = null;
                try {
                  fo = node.getRootFacilityObjects(context.getProject());
                  // Only the first root facility object is used. With an empty array the method
                  // falls through and returns false.
                  if (fo.length > 0) {
                    DialogInvoker invoker = 
                      fo[0].getFacility().getManager().getExtension(DialogInvoker.class);
                    invoker.invokeDialog(Ide.getMainWindow(), fo[0], null, false);
                    return true;
                  }
                } catch (StorageLoadException e) {
                  FeedbackManager.reportException(e);
                  // A load failure still counts as handled, so no other controller acts on this
                  // command.
                  return true;
                }
            }
        }
        return false;
    }


    public boolean update(IdeAction action, Context context) {
        boolean visible = false;

        // Returns true only for this command, which leaves every other action to other
        // controllers.
        if (action.getCommandId() == IdeAction.find(OPEN_DIALOG_COMMAND_NAME).getCommandId()) {
            MOFNode node = getSingleMOFNodeSelection(context);
            // we are opening the dialog on a single MOFNode node.
            visible = node != null;
            action.setEnabled(visible);
            return true;
        }
        return visible;
    }

    /**
     * Test to see if the context holds a single selection of a MOFNode
     * @param context     The ide context to test
     * @return The selected node if so, null otherwise
     */
    protected MOFNode getSingleMOFNodeSelection(Context context) {
        // Returns null when there is no project, no selection, more than one selected element, or
        // a selection that is not a MOFNode.
        Project project = context.getProject();
        if (project == null) {
            return null;
        }

        Element[] selection = context.getSelection();

        if ((selection == null) || (selection.length != 1)) {
            return null;
        }

        if (!(selection[0] instanceof MOFNode)) {
            return null;
        }
        return (MOFNode) selection[0];
    }
}
