// Stand-in for the host IDE: an item shown in the IDE's trees (navigator, structure window).
package oracle.ide.model;

import java.util.Iterator;

import javax.swing.Icon;

/**
 * An item shown in a tree of the IDE.
 */
public interface Element {
    boolean mayHaveChildren();

    Iterator getChildren();

    Attributes getAttributes();

    Object getData();

    String getShortLabel();

    String getLongLabel();

    Icon getIcon();

    String getToolTipText();
}
