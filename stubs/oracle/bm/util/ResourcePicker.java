// Stand-in for the host IDE: a chain of resource bundles that can also label a panel's named components.
package oracle.bm.util;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Looks a key up in its bundle and then in the parent picker. {@link #start(Container)} sets the
 * texts, mnemonics and tool tips of named components from the keys
 * {@code <container name>.<component name>.text}, {@code .mnemonic} and {@code .tooltip}
 * (nested named components add their names: {@code <container>.<a>.<b>.text}).
 */
public class ResourcePicker extends ResourceBundle {

    private final ResourceBundle _bundle;

    public ResourcePicker(ResourceBundle bundle) {
        this(bundle, null);
    }

    public ResourcePicker(ResourceBundle bundle, ResourcePicker parent) {
        _bundle = bundle;
        if (parent != null) {
            setParent(parent);
        }
    }

    protected Object handleGetObject(String key) {
        return _bundle.containsKey(key) ? _bundle.getObject(key) : null;
    }

    public Enumeration<String> getKeys() {
        Set<String> keys = new HashSet<>(_bundle.keySet());
        if (parent != null) {
            keys.addAll(parent.keySet());
        }
        return Collections.enumeration(keys);
    }

    /**
     * Labels the named components below {@code c} from this picker's keys; a missing key leaves
     * the component as it is.
     */
    public void start(Container c) {
        String prefix = c.getName();
        for (Component child : c.getComponents()) {
            label(child, prefix);
        }
    }

    private void label(Component c, String prefix) {
        String name = c.getName();
        String path = name == null ? prefix : (prefix == null ? name : prefix + "." + name);
        if (name != null) {
            if (containsKey(path + ".text")) {
                setText(c, getString(path + ".text"));
            }
            if (containsKey(path + ".mnemonic")) {
                String m = getString(path + ".mnemonic");
                if (!m.isEmpty()) {
                    if (c instanceof AbstractButton) {
                        ((AbstractButton) c).setMnemonic(m.charAt(0));
                    }
                    else if (c instanceof JLabel) {
                        ((JLabel) c).setDisplayedMnemonic(m.charAt(0));
                    }
                }
            }
            if (c instanceof JComponent && containsKey(path + ".tooltip")) {
                ((JComponent) c).setToolTipText(getString(path + ".tooltip"));
            }
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                label(child, path);
            }
        }
    }

    /** Calls the component's public {@code setText(String)}, if it has one. */
    private static void setText(Component c, String text) {
        try {
            Method m = c.getClass().getMethod("setText", String.class);
            m.invoke(c, text);
        }
        catch (ReflectiveOperationException e) {
            // a component without text
        }
    }
}
