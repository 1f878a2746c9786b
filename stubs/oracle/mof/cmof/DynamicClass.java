// Replacement for the model repository: the synthetic class of an object, made from a set of classes.
package oracle.mof.cmof;

import java.util.Collection;

/**
 * A synthetic class whose superclasses are exactly the classes it was made from; one canonical
 * instance per class set ({@link MetaModelManager#getDynamicClass(CMOFClass[])}).
 */
public interface DynamicClass extends CMOFClass {
    /** Association-owned ends navigable from an instance of this class. */
    Collection<CMOFProperty> getEnds();

    /** Index into {@link #getAllAttributes()}; ArrayIndexOutOfBoundsException if absent. */
    int getAttributeIndex(CMOFProperty p);

    /** Index into {@link #getEnds()}; ArrayIndexOutOfBoundsException if absent. */
    int getEndIndex(CMOFProperty p);
}
