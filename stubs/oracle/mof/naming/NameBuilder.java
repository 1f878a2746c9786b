// Replacement for the model repository: the short name of an object.
package oracle.mof.naming;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.FacilityObject;

/** The value of the object's "name" attribute, or "" (never null). */
public class NameBuilder implements Builder
{
    public NameBuilder()
    {
    }

    public String getName(FacilityObject object)
    {
        CMOFProperty p = nameProperty((CMOFClass) object.get(MOFObject.META_CLASS));
        Object v = p == null ? null : object.get(p);
        return v == null ? "" : v.toString();
    }

    /** The single-valued attribute called "name" (the most specific one), or null. */
    static CMOFProperty nameProperty(CMOFClass type)
    {
        CMOFProperty result = null;
        for (CMOFProperty p : type.getAllAttributes())
        {
            if ("name".equals(p.getName()) && p.getUpper() == 1)
            {
                result = p;
            }
        }
        return result;
    }
}
