// Stand-in for the host IDE: a CardLayout whose cards need no names.
package oracle.bali.ewt.layout;

import java.awt.CardLayout;
import java.awt.Component;

/**
 * A {@link CardLayout} that gives every card added without a name a name of its own, so such
 * cards do not replace each other.
 */
public class NamelessCardLayout extends CardLayout {

    private int _next;

    public void addLayoutComponent(Component comp, Object constraints) {
        super.addLayoutComponent(comp, constraints != null ? constraints : "card" + _next++);
    }
}
