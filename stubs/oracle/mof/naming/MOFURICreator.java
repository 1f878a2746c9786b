// Replacement for the model repository: turns an entered name into a URI that findObject resolves.
package oracle.mof.naming;

import java.net.URI;

/** Turns a (escaped qualified) name into a URI resolvable by Facility.findObject. */
public interface MOFURICreator
{
    URI createURI(String name);
}
