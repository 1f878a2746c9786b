// Stand-in for the host IDE: a plain combo box.
package oracle.bm.util.ui;

import javax.swing.JComboBox;

/**
 * A {@link JComboBox} as it is.
 */
public class HackFixComboBox extends JComboBox {

    public HackFixComboBox() {
    }
}
