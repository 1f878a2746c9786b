// Replacement for the model repository: a literal of a metamodel enumeration.
package oracle.mof.cmof;

/** A literal of an enumeration. */
public interface CMOFEnumerationLiteral extends CMOFNamedElement {
}
