// Replacement for the model repository: a metamodel enumeration.
package oracle.mof.cmof;

import java.util.Collection;

/** An enumeration; values of its type are literal names. */
public interface CMOFEnumeration extends CMOFDataType {
    /** The literals in declaration order. */
    Collection<CMOFEnumerationLiteral> getOwnedLiterals();
}
