// Replacement for the model repository: Java types of primitive types and their text form.
package oracle.mof.datatype;

import oracle.mof.cmof.CMOFPrimitiveType;
import oracle.mof.cmof.ManagerExtension;

/** Maps primitive types to Java types and converts values to and from text. */
public class DataTypeManager extends ManagerExtension {
    /** A primitive type's Java side. */
    public interface DataType {
        /** Boolean.class, Integer.class or String.class. */
        Class<?> getJavaType();

        /**
         * The value of text: "true"/"false" for Boolean, a decimal integer ("*" is
         * Integer.MAX_VALUE) for Integer, the text itself for String. Throws
         * IllegalArgumentException for text that is not a value of the type.
         */
        Object parse(String text);

        /** The text of value, the inverse of {@link #parse}. */
        String format(Object value);
    }

    private enum Builtin implements DataType {
        BOOLEAN(Boolean.class), INTEGER(Integer.class), STRING(String.class);

        private final Class<?> javaType;

        Builtin(Class<?> javaType) {
            this.javaType = javaType;
        }

        public Class<?> getJavaType() {
            return javaType;
        }

        public Object parse(String text) {
            switch (this) {
                case BOOLEAN:
                    if (!text.trim().equalsIgnoreCase("true") && !text.trim().equalsIgnoreCase("false")) {
                        throw new IllegalArgumentException("Not a Boolean: " + text);
                    }
                    return Boolean.valueOf(text.trim());
                case INTEGER:
                    return text.trim().equals("*") ? Integer.MAX_VALUE : Integer.valueOf(text.trim());
                default:
                    return text;
            }
        }

        public String format(Object value) {
            return String.valueOf(value);
        }
    }

    public DataTypeManager() {
    }

    /**
     * Boolean gives Boolean.class, Integer and UnlimitedNatural give Integer.class, String and
     * any other type give String.class; never null.
     */
    public DataType getDataType(CMOFPrimitiveType type) {
        String name = type == null ? null : type.getName();
        if ("Boolean".equals(name)) {
            return Builtin.BOOLEAN;
        }
        if ("Integer".equals(name) || "UnlimitedNatural".equals(name)) {
            return Builtin.INTEGER;
        }
        return Builtin.STRING;
    }
}
