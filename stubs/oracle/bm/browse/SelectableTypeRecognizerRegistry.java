// Stand-in for the host IDE: the registry of recognizers that build browse trees.
package oracle.bm.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.tree.TreeModel;

/**
 * Holds the registered {@link SelectableTypeRecognizer}s and asks all of them for trees.
 */
public class SelectableTypeRecognizerRegistry {

    private static final SelectableTypeRecognizerRegistry INSTANCE = new SelectableTypeRecognizerRegistry();

    private final List<SelectableTypeRecognizer> _recognizers = new CopyOnWriteArrayList<>();

    private SelectableTypeRecognizerRegistry() {
    }

    public static SelectableTypeRecognizerRegistry getInstance() {
        return INSTANCE;
    }

    /** Host side: adds a recognizer. */
    public void register(SelectableTypeRecognizer recognizer) {
        _recognizers.add(recognizer);
    }

    /** Host side: removes a recognizer. */
    public void unregister(SelectableTypeRecognizer recognizer) {
        _recognizers.remove(recognizer);
    }

    /**
     * Asks every registered recognizer, in registration order, and returns the trees that are
     * not null (an empty array when there are none).
     */
    public TreeModel[] createTreeModels(Transferable context, Object[] selectableTypes, DataFlavor[] flavors) {
        List<TreeModel> models = new ArrayList<>();
        for (SelectableTypeRecognizer r : _recognizers) {
            TreeModel m = r.createTreeModel(context, selectableTypes, flavors);
            if (m != null) {
                models.add(m);
            }
        }
        return models.toArray(new TreeModel[0]);
    }
}
