// Stand-in for the host IDE: a wrapped hint text at the top of a panel, set by name from resources.
package oracle.javatools.ui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Shows a hint text, wrapped to the width it gets. It starts empty; {@link #setText(String)}
 * (which the ResourcePicker calls) fills it.
 */
public class RichHintLabel extends JComponent {

    private final JLabel _label = new JLabel();
    private String _text;

    public RichHintLabel() {
        setLayout(new BorderLayout());
        add(_label, BorderLayout.CENTER);
    }

    /** Host side (ResourcePicker): replaces the text. */
    public void setText(String text) {
        _text = text;
        _label.setText(text == null ? null : "<html>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</html>");
    }

    /** Host side: the text as given. */
    public String getText() {
        return _text;
    }
}
