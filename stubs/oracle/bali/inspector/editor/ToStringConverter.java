// Stand-in for the host IDE: turns a property value into the text an inspector row shows.
package oracle.bali.inspector.editor;

/**
 * Converts a value to display text.
 */
public interface ToStringConverter {

    String convertToString(Object value);
}
