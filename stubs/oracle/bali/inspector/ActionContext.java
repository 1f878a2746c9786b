// Stand-in for the host IDE: tells an inspector action which button invoked it.
package oracle.bali.inspector;

import java.awt.Component;

import javax.swing.Action;

/**
 * The context in which the inspector runs an action: the button that shows the action's custom
 * editor. The host attaches it to the action (stored as an action value) before running it.
 */
public class ActionContext {

    private static final String KEY = ActionContext.class.getName();

    private final Component _customEditorButton;

    /** Host side: a context for the given button. */
    public ActionContext(Component customEditorButton) {
        _customEditorButton = customEditorButton;
    }

    /** Host side: attaches the context to the action (null detaches it). */
    public static void attach(Action action, ActionContext context) {
        action.putValue(KEY, context);
    }

    /** The context attached to the action, or null. */
    public static ActionContext contextFrom(Action action) {
        Object value = action.getValue(KEY);
        return value instanceof ActionContext ? (ActionContext) value : null;
    }

    public Component customEditorButton() {
        return _customEditorButton;
    }
}
