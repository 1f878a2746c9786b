/*
 * Connects the inspector's value applier to inline editors that the adapter has tagged. Only Swing
 * components carrying that tag are configured. For those, the applier is set on the property
 * editor and also stored on the component itself.
 */
package oracle.mof.ide.edit.inspector;

import java.awt.Component;

import javax.swing.JComponent;

import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.editor.EditorComponentSetup;
import oracle.bali.inspector.editor.PropertyValueApplier;
import oracle.bali.inspector.editor.PropertyValueApplierUtil;

public class DefaultEditorSetup extends EditorComponentSetup {
  public DefaultEditorSetup()
  {
    super();
  }

  public boolean canConfigure(Component editor) {
    return (editor instanceof JComponent) && InlineEditorUtil.isTaggedInlineEditor((JComponent) editor);
  }

  public void configure(PropertyEditorFactory2 propertyEditor, 
                        PropertyValueApplier applier, Component editor) {
    // Untagged or non-Swing editors are left untouched, and no applier is set.
    if (!canConfigure(editor)) return;
    propertyEditor.setPropertyValueApplier(applier);
    
    JComponent c = (JComponent) editor;
    PropertyValueApplierUtil.storePropertyValueApplier(applier, c);
  }
}
