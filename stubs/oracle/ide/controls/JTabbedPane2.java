// Stand-in for the host IDE: the IDE's tabbed pane, a plain JTabbedPane here.
package oracle.ide.controls;

import javax.swing.JTabbedPane;

public class JTabbedPane2 extends JTabbedPane {
    public JTabbedPane2() {
    }
}
