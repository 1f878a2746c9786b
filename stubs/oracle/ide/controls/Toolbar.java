// Stand-in for the host IDE: a view's toolbar, a plain JToolBar here.
package oracle.ide.controls;

import javax.swing.JToolBar;

public class Toolbar extends JToolBar {
    public Toolbar() {
        setFloatable(false);
    }
}
