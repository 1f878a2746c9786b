// Stand-in for the host IDE: the host's icon set, here small generated icons for any key.
package oracle.javatools.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;

/**
 * {@link #getIcon(String)} gives a 16x16 square in a color derived from the key (the same icon
 * object for the same key). A small set of names counts as known; a key may be written
 * "add.png" or "ADD".
 */
public final class OracleIcons {

    private static final Set<String> KNOWN = Set.of(
        "add", "delete", "up", "down", "top", "bottom", "error", "folder", "filter", "element",
        "umlfile");

    private static final Map<String, Icon> ICONS = new ConcurrentHashMap<>();

    private OracleIcons() {
    }

    /**
     * The icon for the key.
     *
     * @throws IconNotFoundException for a null or empty key
     */
    public static Icon getIcon(String key) {
        if (key == null || key.isEmpty()) {
            throw new IconNotFoundException(key);
        }
        return ICONS.computeIfAbsent(key, GeneratedIcon::new);
    }

    /** Whether the key names one of the host's own icons. */
    public static boolean isKnownIcon(String key) {
        return key != null && KNOWN.contains(baseName(key));
    }

    private static String baseName(String key) {
        String k = key.toLowerCase(Locale.ROOT);
        return k.endsWith(".png") || k.endsWith(".gif") ? k.substring(0, k.length() - 4) : k;
    }

    /**
     * No icon for the key.
     */
    public static class IconNotFoundException extends RuntimeException {

        public IconNotFoundException(String key) {
            super("No icon for key: " + key);
        }
    }

    /** A filled square with a darker border. */
    private static final class GeneratedIcon implements Icon {

        private final Color _color;

        GeneratedIcon(String key) {
            _color = Color.getHSBColor((baseName(key).hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(_color);
            g.fillRect(x + 2, y + 2, 12, 12);
            g.setColor(_color.darker());
            g.drawRect(x + 2, y + 2, 11, 11);
        }

        public int getIconWidth() {
            return 16;
        }

        public int getIconHeight() {
            return 16;
        }
    }
}
