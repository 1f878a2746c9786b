// Stand-in for the host IDE: the list of registered inline editor setups.
package oracle.bali.inspector.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the {@link EditorComponentSetup}s in registration order.
 */
public class EditorComponentSetupRegistry {

    private static final EditorComponentSetupRegistry INSTANCE = new EditorComponentSetupRegistry();

    private final List<EditorComponentSetup> _setups = new CopyOnWriteArrayList<>();

    private EditorComponentSetupRegistry() {
    }

    public static EditorComponentSetupRegistry instance() {
        return INSTANCE;
    }

    public void register(EditorComponentSetup setup) {
        _setups.add(setup);
    }

    /** Host side: the registered setups, in registration order. */
    public List<EditorComponentSetup> getSetups() {
        return new ArrayList<>(_setups);
    }
}
