package oracle.mof.ide.edit.dialoginvocation;

/**
 * Public constants for use with invoking dialogs.
 * 
 */
public interface DialogConstants {

	/**
	 * Used with <code>invokeDialog()</code> to provide default values where
	 * the <code>DYNAMIC_TYPE</code> option returns just one initial
	 * type and there is a type property that can be preset. The value is of
	 * the form<br>
	 * <code>
	 * <code>HashMap<<CMOFProperty>,<CMOFClass>></code>containing <CMOFProperty>,<value> pairs
	 * </code>
	 */
	public String DEFAULT_VALUES = "DEFAULT_VALUES"; 
	
	/**
	 * Used with <code>invokeDialog()</code> to notionally select the item passed
	 * when the dialog's topic tree is displayed. The value is of the
	 * form<br>
	 * <code>
	 * {@link oracle.mof.ide.dt.DTBaseObject DTBaseObject} 
	 * </code><br>
	 */
	public String INITIAL_SELECTION = "INITIAL_SELECTION"; 
	
	/**
	 * Use with <code>INITIAL_SELECTION</code> to tell the dialog which property
	 * of the topic tree item to start editing
	 * <code>
	 * (Optional)
	 * </code><br>
	 */
	public String INITIAL_PROPERTY = "INITIAL_PROPERTY"; 	
	
}
