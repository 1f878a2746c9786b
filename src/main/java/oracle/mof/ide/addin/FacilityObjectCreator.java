package oracle.mof.ide.addin;

import oracle.ide.Context;
import oracle.mof.cmof.CMOFClass;

/**
 * Convenience interface for creating a MOF object.
 */
public interface FacilityObjectCreator {
    /**
     * Primarily intended as a convenience method for <code>FacilityObjectWizard</code>.
     * This method is responsible for creating the MOF object whenever
     * the <code>FacilityObjectWizard</code> is invoked. Typically, this means
     * creating the object, initialize it with default values, and displaying the dialog
     * for the object.
     * @param context the context of the invocation
     * @param clazz the CMOF class associated with the node
     * @return <code>true</code> if object was successfully created
     */
    public boolean createObject(Context context, CMOFClass clazz);
}
