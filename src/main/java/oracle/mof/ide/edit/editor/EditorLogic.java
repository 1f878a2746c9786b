package oracle.mof.ide.edit.editor;

import oracle.mof.cmof.CMOFProperty;

/**
 * Logic that reacts to changes of the edited element or its properties.
 *  
 */
public interface EditorLogic {
  /**
   * Called only after a non-null element has been set.
   */
  public abstract void elementChanged(ElementEditor.RestrictedEditor editor);
  public abstract void propertyChanged(ElementEditor.RestrictedEditor editor, CMOFProperty prop);
}
