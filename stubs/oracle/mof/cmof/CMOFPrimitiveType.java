// Replacement for the model repository: a metamodel primitive type (Boolean, Integer, String, UnlimitedNatural).
package oracle.mof.cmof;

/** A primitive type; see {@link oracle.mof.datatype.DataTypeManager} for its Java type. */
public interface CMOFPrimitiveType extends CMOFDataType {
}
