package oracle.mof.ide.edit.field;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bali.inspector.ActionContext;
import oracle.ide.feedback.FeedbackManager;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.BundleLoader;

/**
 * Opens an owned dialog for editing. Subclasses supply the title, the content, a commit that may
 * reject the input, and a rollback for cancel.
 */
public abstract class DialogAction extends AbstractCustomEditorAction
{
  public Component getCustomEditor()
  {
    return null;
  }

  /**
   * Performs the action. This method is invoked whenever the
   * custom editor button is clicked.
   */
  public void actionPerformed(ActionEvent e)
  {
    Component parent = null;

    // The button from which this Editor was launced is obtained
    // from the action context
    ActionContext ac = ActionContext.contextFrom(this);
    if (ac != null)
      parent = ac.customEditorButton();
    else
    {
      // If there is no action context, then obtain the button
      // directly from the event.
      parent = (Component)e.getSource();

      // If that button is a menu item, then it's parent is a popup
      // menu. In that case, obtain the button that invoked the
      // popup menu, so that a dialog can be created.
      if ((parent instanceof JMenuItem) &&
         (parent.getParent() instanceof JPopupMenu))
      {
        // Items in a popup have the popup as parent, so the invoker is used to reach a window that
        // can own the dialog.
        parent = ((JPopupMenu)parent.getParent()).getInvoker();
      }
    }

    String title = getDialogTitle();

    int BUTTON_ALL = 7;
    JEWTDialog dialog = null;

    // Walk up the window ancestors until a dialog or frame is found
    // to own the new dialog.
    while (parent != null)
    {
      if (parent instanceof Dialog)
      {
        dialog = new JEWTDialog((Dialog)parent, title,
          BUTTON_ALL);
        break;
      }

      if (parent instanceof Frame)
      {
        dialog = new JEWTDialog((Frame)parent, title,
          BUTTON_ALL);
        break;
      }

      // Moves to the enclosing window. The loop ends at the first Dialog or Frame, or at null when
      // there is none.
      parent = SwingUtilities.getWindowAncestor(parent);
    }

    if (dialog == null)
      throw new IllegalArgumentException("Component should have a dialog or frame as a parent"); //NOT-TRANSLATABLE

    dialog.setResizable(true);
    final Component content = createMainContent(dialog);
    dialog.setContent(content);

    setPreferredSize(dialog);

    // Commits when the dialog is closing. Any failure is turned into a veto, so the close does not
    // go through.
    dialog.addVetoableChangeListener(new VetoableChangeListener() {
      public void vetoableChange(PropertyChangeEvent evt)
       throws PropertyVetoException
      {
        if ("closed".equals(evt.getPropertyName()) && //NOT-TRANSLATABLE
          Boolean.TRUE.equals(evt.getNewValue()))
        {
          try{
            commitContent(content);
          }catch(Exception ex)
          {
            // A message is shown to the user. Exceptions without one go to FeedbackManager
            // instead.
            if(ex.getMessage()!= null)
            {
            reportError(content, ex.getMessage());
            }else
            {
              FeedbackManager.reportException(ex);
            }
            throw new PropertyVetoException(ex.getMessage(),evt);
          }
        }
      }
    });

    boolean stat = dialog.runDialog();
    // Rollback only when runDialog reports false. The commit already ran in the close listener.
    if (!stat)
      rollbackContent(content);

    dialog.dispose();
  }

  protected void reportError(Component owner, String message)
  {
    MessageDialog.error(
      owner,
      message,
      BundleLoader.getBundle("oracle.mof.ide.res.FieldResources").getString("Error.text"),
      null);
  }

  protected abstract String getDialogTitle();

  protected abstract Component createMainContent(JEWTDialog dialog);
  //In most cases it will set the content on the component.  IN some cases it will perform validation etc.
  protected abstract void commitContent(Component content) throws Exception;
  protected abstract void rollbackContent(Component content);
  
  protected void setPreferredSize(JEWTDialog dialog)
  {
    // Default size. Subclasses override this for other sizes.
    dialog.setPreferredSize(700, 500);
  }
}
