// Stand-in for the host IDE: lets a client take over an editor action by its key.
package oracle.javatools.editor;

/**
 * Asked by {@link BasicEditorPane} before it runs an action (the Escape key is "cancel");
 * returning true means the hook handled it.
 */
public interface ActionHookInvoker {

    boolean invokeAction(String actionKey);
}
