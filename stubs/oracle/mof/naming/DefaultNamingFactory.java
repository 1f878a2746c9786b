// Replacement for the model repository: the escaped qualified names and the name URIs that findObject resolves.
package oracle.mof.naming;

import java.net.URI;
import java.net.URISyntaxException;

import oracle.mof.cmof.CMOFClass;
import oracle.mof.model.FacilityObject;

/**
 * The escaped qualified name ("\" before every "." or "\" inside a name) and name URIs of the
 * form mof:/&lt;escaped qualified name&gt;?type=&lt;class element URI&gt;.
 */
public class DefaultNamingFactory
{
    private DefaultNamingFactory()
    {
    }

    public static Builder createEscapedQualifiedNameBuilder()
    {
        return new QualifiedNameBuilder()
        {
            @Override
            String part(FacilityObject object)
            {
                return super.part(object).replace("\\", "\\\\").replace(".", "\\.");
            }
        };
    }

    /** URIs for names of instances of type; the root class is not needed by name lookup. */
    public static MOFURICreator createMOFURICreator(CMOFClass rootResolveClass, final CMOFClass type)
    {
        return name -> {
            try
            {
                return new URI("mof", null, "/" + name, "type=" + type.getElementURI(), null);
            }
            catch (URISyntaxException e)
            {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        };
    }
}
