package oracle.mof.ide.addin;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.model.Facility;
import oracle.mof.model.Transaction;
import oracle.mof.model.TransactionObject;
import oracle.mof.model.ValidationException;

/**
 * Base class for creating MOF objects without displaying a dialog first.
 */
public class DefaultObjectCreator implements FacilityObjectCreator {
    /**
     * Creates an instance of the CMOF class, registers it with the facility
     * managed by the project, calls <code>initObject()</code> on the object
     * and commits the transaction.
     * @param context navigator context
     * @param clazz CMOF class
     * @return <code>true</code> if the objects was successfully created
     */
    public boolean createObject(Context context, CMOFClass clazz) {
        // The outer catch covers failures before the transaction exists and any non-validation
        // failure, rolled back first; all are reported as false.
        try {
            Project project = context.getProject();
            Facility f = MOFHook.getHook().getFacilityManager().getFacility(project);
            Transaction t = f.startTransaction();
            try {
                // initObject runs before commit, so its changes land in the same transaction as
                // the new instance.
                initObject(t.createInstance(clazz));
                t.commit();
                return true;
            }
            catch (ValidationException ve) {
                ve.printStackTrace();
                // A validation failure rolls back the whole transaction, including the created
                // instance.
                t.rollback();
                return false;
            }
            catch (Exception e) {
                t.rollback();
                throw e;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * This method is called after the object instance has been created
     * but <i>before</i> the transaction is committed.
     * Sub-classes can override this method to customize object creation.
     * @param to the transaction object created
     */
    protected void initObject(TransactionObject to) {
    }
}
