// Stand-in for the host IDE: a read-only label whose text wraps at word boundaries.
package oracle.ide.controls;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class JWrappedLabel extends JComponent {
    public JWrappedLabel(String text) {
        setLayout(new BorderLayout());
        JTextArea area = new JTextArea(text);
        area.setEditable(false);
        area.setFocusable(false);
        area.setOpaque(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setFont(UIManager.getFont("Label.font"));
        add(area, BorderLayout.CENTER);
    }
}
