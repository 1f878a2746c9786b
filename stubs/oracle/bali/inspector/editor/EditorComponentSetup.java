// Stand-in for the host IDE: prepares inline editor components that the inspector shows.
package oracle.bali.inspector.editor;

import java.awt.Component;

import oracle.bali.inspector.PropertyEditorFactory2;

/**
 * Registered with {@link EditorComponentSetupRegistry}; the inspector asks each setup whether it
 * can configure an inline editor and lets the first that can do so.
 */
public abstract class EditorComponentSetup {

    public EditorComponentSetup() {
    }

    public abstract boolean canConfigure(Component editor);

    public abstract void configure(PropertyEditorFactory2 propertyEditor, PropertyValueApplier applier,
                                   Component editor);
}
