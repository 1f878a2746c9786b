// Stand-in for the host IDE: offers a browse tree of selectable objects for a context.
package oracle.bm.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.tree.TreeModel;

/**
 * Registered with {@link SelectableTypeRecognizerRegistry}; builds a tree in which objects of the
 * selectable types can be picked, or returns null when it has nothing for the context.
 */
public interface SelectableTypeRecognizer {

    TreeModel createTreeModel(Transferable context, Object[] selectableTypes, DataFlavor[] flavors);
}
