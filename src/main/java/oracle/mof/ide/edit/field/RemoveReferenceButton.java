/*
 * Compact button for a remove action: it has no margin, shows only the action's icon, and uses the
 * action's name as its tooltip.
 */
package oracle.mof.ide.edit.field;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;

public final class RemoveReferenceButton
  extends JButton
{
  public RemoveReferenceButton(Action action)
  {
    super(action);
    setToolTipText((String)getAction().getValue(Action.NAME));
    setDefaultCapable(false);
    setMargin(new Insets(0, 0, 0, 0));
    putClientProperty("hideActionText", Boolean.TRUE);
  }
}
