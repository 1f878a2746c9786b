package oracle.mof.ide.edit.elementdialog;

/**
 * Base class for all MOF dialogs.  This dialog has no default pages.
 */
public class MOFDialog extends ElementDialog {

  /**
   * Final and empty, so MOFDialog subclasses cannot add pages through this hook.
   */
  protected final void addPages() {
  }
  
  @Override
  protected String getMainHelpTopic() {
      return "f1_amodactprop_html";
  }
}
