package oracle.mof.ide.edit.editor;

import oracle.mof.cmof.CMOFClass;

/**
 * Creates the editor logic for a type of element.
 *  
 */
public interface EditorLogicFactory {
  /**
   * An editor logic that does nothing.
   */
  public static EditorLogic NULL_LOGIC = NullEditorLogic.getInstance();
  
  /**
   * @param type The type of element being edited.
   * @return The editor logic to watch the given type of element.
   */
  public EditorLogic createEditorLogic(CMOFClass type);
}
