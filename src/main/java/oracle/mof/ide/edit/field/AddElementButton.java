/*
 * Icon-only, zero-margin button for an AddElementAction that shows the action's name as its
 * tooltip and never acts as the default button.
 */
package oracle.mof.ide.edit.field;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;

public final class AddElementButton extends JButton {
  public AddElementButton(final AddElementAction action) {
    super(action);
    setToolTipText((String)getAction().getValue(Action.NAME));
    setDefaultCapable(false);
    setMargin(new Insets(0, 0, 0, 0));
    putClientProperty("hideActionText", true);
  }
}
