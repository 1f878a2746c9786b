package oracle.mof.ide.edit.field;

/**
 * An object that represents an empty property.
 *
 * @hide
 */
public class NullObject {
    /**
     * The special null value that is used to represent an
     * empty property.
     */
    public static final NullObject NULL = new NullObject();

    /**
     * Private, so NULL is the only instance and can be compared by identity.
     */
    private NullObject() {
        super();
    }

    public String toString(){
        // A single space, so it renders as blank but is not an empty string.
        return " "; // NOTRANS
    }
}
