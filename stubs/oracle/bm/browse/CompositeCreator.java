// Stand-in for the host IDE: a browser node that can create a new child ("fast create") by name.
package oracle.bm.browse;

/**
 * A browse tree node under which new composite children can be created by type and name.
 */
public interface CompositeCreator {

    /** The type descriptions that {@link #createComposite} accepts. */
    Object[] getCompositeTypes();

    /** Creates a child of the given type with the given name. */
    void createComposite(Object compositeTypeInfo, String name) throws CreationFailureException;

    /**
     * Creating a composite failed.
     */
    class CreationFailureException extends Exception {

        public CreationFailureException(Object type, String name) {
            super("Cannot create \"" + name + "\" of type " + type);
        }

        public CreationFailureException(String message, Object type, Throwable cause) {
            super(message, cause);
        }
    }
}
