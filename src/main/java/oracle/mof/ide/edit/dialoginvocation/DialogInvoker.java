package oracle.mof.ide.edit.dialoginvocation;

import java.awt.Component;
import java.util.Map;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.ManagerExtension;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;

/**
 * Base class for invoking editing and viewing dialogs for
 * individual types and for elements.
 * 
 */
public abstract class DialogInvoker extends ManagerExtension {

	/**
	 * Invoke an appropriate editing or viewing dialog for the given instance:
	 * this method is set up so that the correct dialog will be invoked,
	 * regardless of whether inherited from another metamodel instance.
	 * 
	 * @param parent
	 *            parent component in which to display the dialog
	 * @param element
	 *            instance to edit or view
	 * @param options
	 *            Map of the options for the dialog, containing a set of
	 *            <key>,<value> pairs using the key names from
	 *            <code>DialogConstants</code>
	 * @param isNested
	 *            true if the dialog is a child of another edit dialog
	 */
	public abstract void invokeDialog(Component parent, FacilityObject element,
			Map options, boolean isNested);
	
	/**
	 * Invoke an appropriate editing or viewing dialog for the given instance:
	 * this method can be used when no instance exists yet, and you need e.g.
	 * an empty dialog or only one that allows the initial value of its
	 * <code>type</code> property to be set. Default values can be sent
	 * through the <code>options</code> Map.
	 * 
	 * @param parent
	 *            parent component in which to display the dialog
	 * @param facility
	 *            Facility in which to place the element
	 * @param klass
	 *            type of the new element
	 * @param options <UL><LI>Map of the options for the dialog, containing a
	 *            set of <key>,<value> pairs using the key names from <code>
	 *            DialogConstants</code>
	 *            <LI>Set of other property values to be used to prime the
	 *            dialog, e.g. when parenting
	 *            </UL>
	 * @param isNested
	 *            true if the dialog is a child of another edit dialog
	 */
	public abstract void invokeDialog(Component parent, Facility facility,
			CMOFClass klass, Map options, boolean isNested);
	
	// The implementation of any dialog invoker must perform two tasks:
	// 1. Resolve the actual type of the object: this calls for
	//    some interpretation of the CMOFClass and its superclasses.
	//
	// 2. Invoke an appropriate dialog instance
	//    based on the actual type of the object.
	//
	// This implementation must recognise the possibility of special
	// dialogs being provided for subclasses.
}
