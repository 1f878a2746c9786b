// Replacement for the model repository: a symbolic handle on a metamodel property.
package oracle.mof.cmof;

/** A constant naming a property. */
public interface PropertyConstant<T> extends ElementConstant<T> {
    static <T> PropertyConstant<T> create(String uri) {
        return new Constants.Property<>(uri);
    }
}
