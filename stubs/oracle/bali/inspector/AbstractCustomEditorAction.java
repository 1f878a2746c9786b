// Stand-in for the host IDE: an inspector action that may bring its own custom editor.
package oracle.bali.inspector;

import java.awt.Component;

import javax.swing.AbstractAction;

/**
 * An action shown by a property row (see {@link ActionGroup}); the inspector runs it from a
 * button, and {@link ActionContext#contextFrom} gives that button.
 */
public abstract class AbstractCustomEditorAction extends AbstractAction {

    public AbstractCustomEditorAction() {
    }

    /** The editor component the action shows, or null when it brings none. */
    public abstract Component getCustomEditor();
}
