// Stand-in for the host IDE: a context menu being built: its context and the items listeners added.
package oracle.ide.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JMenuItem;

import oracle.ide.Context;

public class ContextMenu {
    private final Context context;
    private final List<JMenuItem> items = new ArrayList<JMenuItem>();

    /** Host-side: a menu for the given context. */
    public ContextMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void add(JMenuItem item) {
        items.add(item);
    }

    /** Host-side: the items added so far, in order. */
    public List<JMenuItem> getItems() {
        return Collections.unmodifiableList(items);
    }
}
