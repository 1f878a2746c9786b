package oracle.mof.ide.edit.field;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * <tt>SelectElementButton</tt> is a <code>JButton</code> bound to an
 * Action which lets the user select an element. It is named
 * "browsebutton" and is never a default button.
 */
public final class SelectElementButton
  extends JButton
{
  public SelectElementButton(Action action)
  {
    super(action);
    setName("browsebutton");
    // Not default-capable, so pressing Enter in a dialog does not trigger a browse.
    setDefaultCapable(false);
  }
}
