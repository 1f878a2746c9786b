// Replacement for the model repository: a symbolic handle on a metamodel class.
package oracle.mof.cmof;

/** A constant naming a class. */
public interface ClassConstant<T> extends ElementConstant<T> {
    static <T> ClassConstant<T> create(String uri) {
        return new Constants.Clazz<>(uri);
    }
}
