package oracle.mof.ide.edit.editor;

/**
 * Signifies that the current element being edited has changed.
 *  
 */
public class ElementEvent extends EditorEvent {
	/**
	 * Constructs the event for the given editor.
	 */
	public ElementEvent(ElementEditor editor) {
		// Listeners read the new current element from the editor; it may be null.
		super(editor);
	}
}
