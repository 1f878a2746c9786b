// Replacement for the model repository: the properties that name an object.
package oracle.mof.naming;

import java.util.ArrayList;
import java.util.List;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;

/** Gives the descriptor properties of a class: its "name" attribute, if any. */
public class DescriptorFactory
{
    /** @param unused only false is ever passed; it has no effect */
    public DescriptorFactory(boolean unused)
    {
    }

    public List<CMOFProperty> getDescriptor(CMOFClass type)
    {
        List<CMOFProperty> result = new ArrayList<CMOFProperty>();
        CMOFProperty p = NameBuilder.nameProperty(type);
        if (p != null)
        {
            result.add(p);
        }
        return result;
    }
}
