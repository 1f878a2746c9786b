package oracle.mof.ide.addin;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.ide.edit.dialoginvocation.DialogInvoker;
import oracle.mof.ide.edit.field.ElementDefaults;
import oracle.mof.model.Facility;

/**
 * Base class for creating MOF objects and displaying their associated dialog.
 */
public class DialogObjectCreator implements FacilityObjectCreator {
    /**
     * Creates an instance of the CMOF class, registers it with the facility
     * managed by the project, and then displays the dialog for the class.
     * @param context navigator context
     * @param clazz CMOF class
     * @return <code>true</code> if the dialog was successfully created
     */
    public boolean createObject(Context context, CMOFClass clazz) {
        Project project = context.getProject();
        // Without a project there is no facility, so nothing is created.
        if (project == null)
            return false;
        Facility f =
            MOFHook.getHook().getFacilityManager().getFacility(project);
        
        // Create a dialog and invoke the dialog
        Map dialogContext = new HashMap();
        // The defaults entry is put first so initDialogContext can read or replace it.
        dialogContext.put("DEFAULT_VALUES", new ElementDefaults());
        initDialogContext(context, clazz, dialogContext);
        f.getManager().getExtension(DialogInvoker.class).invokeDialog(
                Ide.getMainWindow(), f, clazz, dialogContext, false);
        // True only means the dialog was invoked; it does not depend on what the user does in it.
        return true;
    }
    
    /**
     * This method is called to initialize the map used later by the dialog.
     * Sub-classes can override this method to customize object creation.
     * @param context navigator context
     * @param clazz CMOF class
     * @param dialogContext non-null map
     */
    protected void initDialogContext(Context context, CMOFClass clazz, Map dialogContext) {
    }
}
