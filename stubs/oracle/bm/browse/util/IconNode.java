// Stand-in for the host IDE: a node that shows a text and an icon in lists and trees.
package oracle.bm.browse.util;

import javax.swing.Icon;

/**
 * A list or tree value that the icon node renderers show by its text and icon.
 */
public interface IconNode {

    Icon getIcon();

    String getText();
}
