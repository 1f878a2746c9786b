// Replacement for the model repository: a metamodel tag (name/value attached to elements).
package oracle.mof.cmof;

import java.util.Collection;

/** A name/value pair attached to elements; tags may be tagged too. */
public interface CMOFTag extends CMOFElement {
    String getName();

    String getValue();

    /** The tagged elements in document order. */
    Collection<CMOFElement> getElements();
}
