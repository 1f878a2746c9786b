// Stand-in for the host IDE: takes a value edited in an inspector row back to the inspector.
package oracle.bali.inspector.editor;

/**
 * Supplied by the inspector for one row.
 */
public interface PropertyValueApplier {

    void apply(Object value);
}
