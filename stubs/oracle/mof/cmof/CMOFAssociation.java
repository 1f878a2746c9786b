// Replacement for the model repository: a metamodel association.
package oracle.mof.cmof;

import java.util.List;

/** An association between two properties (its member ends). */
public interface CMOFAssociation extends CMOFNamedElement {
    /** The member ends in declaration order. */
    List<CMOFProperty> getMemberEnds();
}
