package oracle.mof.ide.edit.editor;

/**
 * A listener to be notified when the current element of an ElementEditor changes.
 *  
 */
public interface ElementListener {
  
	/**
	 * Invoked when the current editing element has changed.
	 * @param ee The event.
	 */
	public void elementChanged(ElementEvent ee);
}
