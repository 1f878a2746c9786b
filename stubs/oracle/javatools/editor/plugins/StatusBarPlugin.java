// Stand-in for the host IDE: the status bar shown under an editor pane.
package oracle.javatools.editor.plugins;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Offers an (empty) status bar panel.
 */
public class StatusBarPlugin {

    private final JPanel _panel = new JPanel(new BorderLayout());

    public StatusBarPlugin() {
        _panel.add(new JLabel(" "), BorderLayout.CENTER);
    }

    public Component getPanel() {
        return _panel;
    }
}
