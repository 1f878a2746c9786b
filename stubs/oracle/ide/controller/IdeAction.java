// Stand-in for the host IDE: a command (id, name) performed by the controllers registered for its id.
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.util.ResourceUtils;

/**
 * One registered action per command id. Controllers are kept per command id; the newest is asked
 * first. A local action (newLocalAction) asks its own controller before those.
 */
public class IdeAction extends AbstractAction {
    private static final Map<Integer, IdeAction> actions = new HashMap<Integer, IdeAction>();
    private static final Map<Integer, List<Controller>> controllers = new HashMap<Integer, List<Controller>>();

    private final int commandId;
    private final Controller localController;

    /** A '&' in the name marks the mnemonic letter after it; the name is kept without it. */
    private IdeAction(int commandId, String name, Controller localController) {
        int[] mnemonicIndex = { -1 };
        String text = name == null ? null : ResourceUtils.removeMnemonicMarker(name, mnemonicIndex);
        if (mnemonicIndex[0] >= 0) {
            putValue(Action.MNEMONIC_KEY, (int) Character.toUpperCase(text.charAt(mnemonicIndex[0])));
        }
        putValue(Action.NAME, text);
        this.commandId = commandId;
        this.localController = localController;
    }

    /**
     * The registered action for the command id, created with the given name when there is none.
     * The parameters a, b, c, d and category are not used here.
     */
    public static synchronized IdeAction get(int cmdId, String a, String name, String category,
                                             Object b, Object c, Object d, boolean toggle) {
        IdeAction action = actions.get(cmdId);
        if (action == null) {
            action = new IdeAction(cmdId, name, null);
            if (toggle) {
                action.putValue(Action.SELECTED_KEY, Boolean.FALSE);
            }
            actions.put(cmdId, action);
        }
        return action;
    }

    /** The registered action of the named command, or null. */
    public static synchronized IdeAction find(String cmdName) {
        return actions.get(Ide.findOrCreateCmdID(cmdName));
    }

    /** Adds a controller for the command id; it is asked before the ones added earlier. */
    public static synchronized void addController(int cmdId, Controller controller) {
        controllers.computeIfAbsent(cmdId, k -> new ArrayList<Controller>()).add(0, controller);
    }

    public int getCommandId() {
        return commandId;
    }

    /** An unregistered copy of this action whose performAction asks {@code controller} first. */
    public IdeAction newLocalAction(Controller controller) {
        IdeAction local = new IdeAction(commandId, (String) getValue(Action.NAME), controller);
        local.putValue(Action.MNEMONIC_KEY, getValue(Action.MNEMONIC_KEY));
        local.putValue(Action.SELECTED_KEY, getValue(Action.SELECTED_KEY));
        local.setEnabled(isEnabled());
        return local;
    }

    /** Asks the local controller, then the command's controllers, until one handles the action. */
    public void performAction(Context context) {
        if (localController != null && localController.handleEvent(this, context)) {
            return;
        }
        List<Controller> targets;
        synchronized (IdeAction.class) {
            targets = new ArrayList<Controller>(controllers.getOrDefault(commandId, List.of()));
        }
        for (Controller controller : targets) {
            if (controller.handleEvent(this, context)) {
                return;
            }
        }
    }

    /** The toggle state, kept as the action's SELECTED_KEY value. */
    public void setState(boolean state) {
        putValue(Action.SELECTED_KEY, state);
    }

    /** Performs the action on the host's current context. */
    @Override
    public void actionPerformed(ActionEvent e) {
        performAction(Ide.getCurrentContext());
    }
}
