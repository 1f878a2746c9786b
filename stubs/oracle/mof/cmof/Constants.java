// Replacement for the model repository: value classes behind the element constants.
package oracle.mof.cmof;

/** The three kinds of constant, compared by URI. */
final class Constants {
    private Constants() {
    }

    record Element<T>(String uri) implements ElementConstant<T> {
        public String getURI() {
            return uri;
        }
    }

    record Clazz<T>(String uri) implements ClassConstant<T> {
        public String getURI() {
            return uri;
        }
    }

    record Property<T>(String uri) implements PropertyConstant<T> {
        public String getURI() {
            return uri;
        }
    }
}
