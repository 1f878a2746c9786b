// Stand-in for the host IDE: a menu item that toggles a selected state, like a check box item.
package oracle.bali.ewt.menu;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

/**
 * A menu item built from an action whose selected state flips on each click, is shown with a check
 * mark, follows the action's selected state and can be set with {@link #setSelected(boolean)}.
 */
public class ToggleMenuItem extends JCheckBoxMenuItem {

    public ToggleMenuItem(Action action) {
        super(action);
    }
}
