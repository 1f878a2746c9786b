// Replacement for the model repository: the checks a commit runs before it changes anything (a nested commit only the bounds).
package oracle.mof.validation;

import java.util.Collection;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFElement;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.FacilityModel;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.Model;
import oracle.mof.model.TransactionObject;
import oracle.mof.model.ValidationException;

/**
 * Checks the lower bounds of the changed objects, and that every new root object has a class
 * tagged with a file suffix that one of the models accepts.
 */
public class DefaultConstraintProcessorProvider
{
    public static final String FILE_SUFFIX_TAG = "oracle.mof.persistence.fileSuffix";

    public DefaultConstraintProcessorProvider()
    {
    }

    /** Validates the created and changed objects of a committing transaction. */
    public void validate(Collection<? extends FacilityObject> objects, Collection<Model> models)
        throws ValidationException
    {
        for (FacilityObject o : objects)
        {
            checkBounds(o, null);
            CMOFClass real = ((CMOFClass) o.get(MOFObject.META_CLASS)).getSuperClasses().iterator().next();
            if (o.get(MOFObject.CONTAINER) == null && o instanceof TransactionObject
                && ((TransactionObject) o).getBaseObject() == null)
            {
                if (findTag(real, FILE_SUFFIX_TAG) == null)
                {
                    throw new ValidationException(real.getName() + " must be placed inside another element", o, null);
                }
                boolean accepted = false;
                for (Model m : models)
                {
                    accepted |= m instanceof FacilityModel && ((FacilityModel) m).accepts(real);
                }
                if (!accepted)
                {
                    throw new ValidationException("No model of this facility stores " + real.getName(), o, null);
                }
            }
        }
    }

    /**
     * Checks the lower bounds of the given properties of an object, or of all its attributes when
     * properties is null; the end to the container of a root object is not checked.
     */
    public void checkBounds(FacilityObject o, Collection<CMOFProperty> properties) throws ValidationException
    {
        DynamicClass type = (DynamicClass) o.get(MOFObject.META_CLASS);
        boolean root = o.get(MOFObject.CONTAINER) == null;
        for (CMOFProperty p : properties == null ? type.getAllAttributes() : properties)
        {
            CMOFElement owner = p.getOwner();
            if (p.isDerived() || p.getLower() < 1 || owner != null
                && MOFObject.ELEMENT$.getURI().equals(owner.getElementURI())
                || root && p.getOpposite() != null && p.getOpposite().isComposite())
            {
                continue;
            }
            Object v = o.get(p);
            int n = v == null || "".equals(v) ? 0 : v instanceof Collection ? ((Collection<?>) v).size() : 1;
            if (n < p.getLower())
            {
                throw new ValidationException(type.getSuperClasses().iterator().next().getName() + ": "
                    + p.getName() + " needs "
                    + (p.getLower() == 1 ? "a value" : "at least " + p.getLower() + " values"), o, p);
            }
        }
    }

    /** The tag on the class or the nearest superclass carrying it, or null. */
    public static String findTag(CMOFClass c, String name)
    {
        if (c.getTag(name) != null)
        {
            return c.getTag(name).getValue();
        }
        for (CMOFClass s : c.getSuperClasses())
        {
            String v = findTag(s, name);
            if (v != null)
            {
                return v;
            }
        }
        return null;
    }
}
