// Stand-in for the host IDE: a panel whose enabled state is passed on to its children.
package oracle.bm.util.ui;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * {@link #setEnabled(boolean)} also enables or disables every child component.
 */
public class EnablingJPanel extends JPanel {

    public EnablingJPanel() {
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (Component c : getComponents()) {
            c.setEnabled(enabled);
        }
    }
}
