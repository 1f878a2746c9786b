// Stand-in for the host IDE: an icon that paints two icons side by side.
package oracle.bm.util.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Paints the first icon and, right of it, the second; both are centered vertically.
 */
public class MultipleImageIcon implements Icon {

    private final Icon _first;
    private final Icon _second;

    public MultipleImageIcon(Icon first, Icon second) {
        _first = first;
        _second = second;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        int h = getIconHeight();
        int w = 0;
        if (_first != null) {
            _first.paintIcon(c, g, x, y + (h - _first.getIconHeight()) / 2);
            w = _first.getIconWidth();
        }
        if (_second != null) {
            _second.paintIcon(c, g, x + w, y + (h - _second.getIconHeight()) / 2);
        }
    }

    public int getIconWidth() {
        return (_first == null ? 0 : _first.getIconWidth()) + (_second == null ? 0 : _second.getIconWidth());
    }

    public int getIconHeight() {
        return Math.max(_first == null ? 0 : _first.getIconHeight(), _second == null ? 0 : _second.getIconHeight());
    }
}
