// Stand-in for the host IDE: the actions that one inspector row offers together.
package oracle.bali.inspector;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * An ordered group of actions.
 */
public class ActionGroup {

    private final List<Action> _actions = new ArrayList<>();

    public ActionGroup(Action action) {
        _actions.add(action);
    }

    public ActionGroup(List<Action> actions) {
        _actions.addAll(actions);
    }

    public void add(Action action) {
        _actions.add(action);
    }

    /** The actions, in order (a live list). */
    public List<Action> actions() {
        return _actions;
    }

    public int size() {
        return _actions.size();
    }
}
