// Replacement for the model repository: a metamodel data type.
package oracle.mof.cmof;

/** A data type; values are held by value. */
public interface CMOFDataType extends CMOFClassifier {
}
