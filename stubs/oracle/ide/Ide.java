// Stand-in for the host IDE: command ids by name, the main window, the menu bar and the current context.
package oracle.ide;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import oracle.ide.controller.IdeAction;

public final class Ide {
    /** Named commands get ids from here on; lower ids are the host's own commands (51 is refresh). */
    private static final int FIRST_NAMED_ID = 1000;

    private static final Map<String, Integer> cmdIds = new HashMap<String, Integer>();
    private static JFrame mainWindow;
    private static Menubar menubar;
    private static Context currentContext = new Context();

    private Ide() {
    }

    /** The id of the named command; the same name always gives the same id. */
    public static synchronized int findOrCreateCmdID(String name) {
        Integer id = cmdIds.get(name);
        if (id == null) {
            id = FIRST_NAMED_ID + cmdIds.size();
            cmdIds.put(name, id);
        }
        return id;
    }

    /** The main window: a real frame, created on first use and not shown. */
    public static synchronized Component getMainWindow() {
        if (mainWindow == null) {
            mainWindow = new JFrame("IDE");
        }
        return mainWindow;
    }

    public static synchronized Menubar getMenubar() {
        if (menubar == null) {
            menubar = new Menubar();
        }
        return menubar;
    }

    /** Host-side: the context that actions performed from Swing (actionPerformed) work on. */
    public static synchronized Context getCurrentContext() {
        return currentContext;
    }

    /** Host-side. */
    public static synchronized void setCurrentContext(Context context) {
        currentContext = context;
    }

    /** The host's menu bar; it makes menu items for actions. */
    public static class Menubar extends JMenuBar {
        public JMenuItem createMenuItem(IdeAction action) {
            return new JMenuItem(action);
        }
    }
}
