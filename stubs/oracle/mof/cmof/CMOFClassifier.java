// Replacement for the model repository: common type of classes and data types.
package oracle.mof.cmof;

/** A class or data type; the type of a property. */
public interface CMOFClassifier extends CMOFNamedElement {
}
