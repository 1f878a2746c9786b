// Replacement for the model repository: a metamodel package.
package oracle.mof.cmof;

/** A package of a metamodel. */
public interface CMOFPackage extends CMOFNamedElement {
    /** The package's {@code uri} attribute, or null. */
    String getURI();
}
