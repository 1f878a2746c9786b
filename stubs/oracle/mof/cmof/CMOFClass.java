// Replacement for the model repository: a metamodel class.
package oracle.mof.cmof;

import java.util.Collection;

/** A class of a metamodel. */
public interface CMOFClass extends CMOFClassifier {
    /** Direct superclasses in declaration order. */
    Collection<CMOFClass> getSuperClasses();

    /** Class-owned attributes including inherited ones, without duplicates, in a stable order. */
    Collection<CMOFProperty> getAllAttributes();

    Collection<CMOFProperty> getOwnedAttributes();

    boolean hasAttribute(CMOFProperty p);

    /** True if this class is c or specializes it. */
    boolean isTypeOf(CMOFClass c);

    boolean isAbstract();
}
