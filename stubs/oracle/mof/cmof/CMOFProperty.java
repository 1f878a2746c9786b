// Replacement for the model repository: a metamodel property (attribute or association end).
package oracle.mof.cmof;

import java.util.Collection;

/** An attribute of a class or an end owned by an association. */
public interface CMOFProperty extends CMOFNamedElement {
    CMOFClassifier getType();

    int getLower();

    /** Upper bound; {@code *} is {@link Integer#MAX_VALUE}. */
    int getUpper();

    boolean isComposite();

    boolean isDerived();

    boolean isDerivedUnion();

    boolean isOrdered();

    boolean isUnique();

    boolean isReadOnly();

    /** The other member end of the association, or null. */
    CMOFProperty getOpposite();

    /** The association this property is an end of, or null. */
    CMOFAssociation getAssociation();

    Collection<CMOFProperty> getSubsettedProperties();
}
