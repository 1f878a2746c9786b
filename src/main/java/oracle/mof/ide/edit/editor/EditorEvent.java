package oracle.mof.ide.edit.editor;

import java.util.EventObject;

/**
 * An event that occurs during the editing of a model element.
 *  
 */
public abstract class EditorEvent extends EventObject {

  /**
   * Constructs the event. The editor must be the source of the event.
   */
  public EditorEvent(ElementEditor editor) {
    // The editor becomes the event source, which getEditor casts back.
    super(editor);
  }

  /**
   * Returns the source of the event, which is the editor for the element.
   */
  public ElementEditor getEditor() {
    return (ElementEditor) getSource();
  }
}
