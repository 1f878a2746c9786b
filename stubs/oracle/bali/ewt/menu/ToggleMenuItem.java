// Stand-in for the host IDE: a menu item that toggles a selected state, like a check box item.
package oracle.bali.ewt.menu;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

/**
 * A menu item built from an action whose selected state flips on each click and can be set with
 * {@link #setSelected(boolean)}.
 */
public class ToggleMenuItem extends JMenuItem {

    public ToggleMenuItem(Action action) {
        super(action);
        setModel(new JToggleButton.ToggleButtonModel());
        Object selected = action.getValue(Action.SELECTED_KEY);
        setSelected(Boolean.TRUE.equals(selected));
    }
}
