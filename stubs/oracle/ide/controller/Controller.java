// Stand-in for the host IDE: handles the commands of IdeActions.
package oracle.ide.controller;

import oracle.ide.Context;

public interface Controller {
    /** Performs the action; true when handled, so no further controller is asked. */
    boolean handleEvent(IdeAction action, Context context);

    /** Updates the action's state for the context; true when this controller is responsible. */
    boolean update(IdeAction action, Context context);
}
