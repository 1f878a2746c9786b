// Replacement for the model repository: the name of an object prefixed by the names of its containers.
package oracle.mof.naming;

import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.FacilityObject;

/** The names of the container chain and the object, outermost first, joined with "."; unnamed containers are skipped. */
public class QualifiedNameBuilder implements Builder
{
    private final NameBuilder m_names = new NameBuilder();

    public QualifiedNameBuilder()
    {
    }

    public String getName(FacilityObject object)
    {
        String name = part(object);
        for (FacilityObject c = (FacilityObject) object.get(MOFObject.CONTAINER); c != null;
             c = (FacilityObject) c.get(MOFObject.CONTAINER))
        {
            String n = part(c);
            if (!n.isEmpty())
            {
                name = n + "." + name;
            }
        }
        return name;
    }

    /** One segment of the name; the escaped builder escapes it. */
    String part(FacilityObject object)
    {
        return m_names.getName(object);
    }
}
