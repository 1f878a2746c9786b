// Stand-in for the host IDE: keeps a row's value applier on its inline editor component.
package oracle.bali.inspector.editor;

import javax.swing.JComponent;

/**
 * Stores the applier as a client property of the editor component.
 */
public final class PropertyValueApplierUtil {

    private static final String KEY = PropertyValueApplier.class.getName();

    private PropertyValueApplierUtil() {
    }

    public static void storePropertyValueApplier(PropertyValueApplier applier, JComponent c) {
        c.putClientProperty(KEY, applier);
    }

    /** Host side: the applier stored on the component, or null. */
    public static PropertyValueApplier getPropertyValueApplier(JComponent c) {
        return (PropertyValueApplier) c.getClientProperty(KEY);
    }
}
