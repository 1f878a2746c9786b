// Replacement for the model repository: a symbolic handle on a metamodel element by its URI.
package oracle.mof.cmof;

/** A handle holding an element URI, resolved by {@link MetaModelManager#getElement(ElementConstant)}. */
public interface ElementConstant<T> {
    String getURI();

    static <T> ElementConstant<T> create(String uri) {
        return new Constants.Element<>(uri);
    }
}
