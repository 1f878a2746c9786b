package oracle.mof.ide.edit.elementdialog;

import java.awt.Component;
import java.util.Map;

import oracle.ide.feedback.FeedbackManager;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFTag;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.ide.edit.dialoginvocation.DialogInvoker;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;

/**
 * The dialog invoker for MOF elements.
 *
 * <p>
 * A class may carry the dialog class name as the value of a tag with a name of
 * {@value #TAG}. The class is looked up on the type and its superclasses.
 * If no class is specified, MOFDialog is used.
 */
public final class MOFDialogInvoker extends DialogInvoker {

    /** Specify the dialog class to use for invoking the dialog.  The value is the name of the subclass of
     * MOFDialog to use.
     */
    public static final String TAG = "oracle.mof.ide.edit.Dialog";
    
    /** The constructor. */
    public MOFDialogInvoker() {
    }

    /**
     * Invokes the dialog. 
     *
     * @param parent the parent component. Required.
     * @param element the element to edit, never null.
     * @param context a Map.
     * @param isNested a boolean indicating whether the dialog is nested.
     */
    public void invokeDialog(Component parent, FacilityObject element, Map context, boolean isNested) {
        // The dialog class is chosen from the element's metaclass. A null result means creation
        // failed and was already reported, so no dialog is shown.
        MOFDialog md = createDialogInstance((CMOFClass) element.get(MOFObject.META_CLASS));
        if (md == null) {
            return;
        }
        md.invoke(parent, element, context, isNested);
    }

    /**
     * Invokes the dialog. Typically, this is used when the user is interactively creating an element.
     *
     * @param parent the parent component. Required.
     * @param facility a Facility, never null.
     * @param createType the CMOFClass of the element to create, never null.
     * @param context a Map.
     * @param isNested a boolean indicating whether the dialog is nested.
     */
    public void invokeDialog(Component parent, Facility facility, CMOFClass createType, Map context, boolean isNested) {
        MOFDialog md = createDialogInstance(createType);
        if (md == null) {
            return;
        }
        md.invoke(parent, facility, createType, context, isNested);
    }

    protected MOFDialog createDialogInstance(CMOFClass type) {
        try {
            Class<? extends MOFDialog> clazz = getDialogClass(type);
            // With no tagged class, a plain MOFDialog is used. Failures are reported and give
            // null: a missing class, a class that is not a MOFDialog, or a class that cannot be
            // instantiated.
            return clazz != null ? clazz.newInstance() : new MOFDialog();
        }
        catch (Exception ex) {
            FeedbackManager.reportException(ex);
        }
        return null;
    }

    protected Class<? extends MOFDialog> getDialogClass(CMOFClass type) throws ClassNotFoundException {
        // For a dynamic class, the class itself is skipped. The search starts at its superclasses
        // in order, and the first match wins.
        if (type instanceof DynamicClass) {
            for (CMOFClass s : type.getSuperClasses()) {
                Class<? extends MOFDialog> result = recurseGetDialogClass(s);
                if (result != null) {
                    return result;
                }
            }
            return null;
        }
        else {
            return recurseGetDialogClass(type);
        }
    }

    private Class<? extends MOFDialog> recurseGetDialogClass(CMOFClass type) throws ClassNotFoundException {
        if (type == null) {
            return null;
        }
        // The tag is read from the type itself. Superclasses are searched depth first, only when
        // the type has no tag.
        CMOFTag tag = type.getTag(TAG);
        if (tag != null) {
            // The class is loaded and initialized through this class's loader. asSubclass throws
            // ClassCastException when it is not a MOFDialog.
            return Class.forName(
                tag.getValue(),
                true,
                MOFDialogInvoker.class.getClassLoader()).asSubclass(MOFDialog.class);
        }
        for (CMOFClass s : type.getSuperClasses()) {
            Class<? extends MOFDialog> result = recurseGetDialogClass(s);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
