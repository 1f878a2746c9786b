// Stand-in for the host IDE: a short wrapped hint text shown above a control.
package oracle.bm.util.ui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Shows a hint text, wrapped to the width it gets.
 */
public class HintLabel extends JComponent {

    private final JLabel _label = new JLabel();
    private String _text;

    public HintLabel(String text) {
        setLayout(new BorderLayout());
        add(_label, BorderLayout.CENTER);
        setText(text);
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
