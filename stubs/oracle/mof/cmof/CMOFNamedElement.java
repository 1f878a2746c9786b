// Replacement for the model repository: a metamodel element with a name.
package oracle.mof.cmof;

/** A metamodel element with a name. */
public interface CMOFNamedElement extends CMOFElement {
    String getName();
}
