// Stand-in for the host IDE: the IDE-wide preferences, a HashStructure whose committed changes are announced to listeners.
package oracle.ide.config;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import oracle.javatools.data.ChangeInfo;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.StructureChangeEvent;
import oracle.javatools.data.StructureChangeListener;

/**
 * Preference pages edit a copy ({@code getProperties().copy()}); the host then calls
 * {@link #commit(HashStructure)}, which takes the copy over and fires one event naming every
 * changed value by its full slash path.
 */
public class Preferences {
    private static final Preferences INSTANCE = new Preferences();

    private HashStructure properties = new HashStructure();
    private final List<StructureChangeListener> listeners = new ArrayList<StructureChangeListener>();

    private Preferences() {
    }

    public static Preferences getPreferences() {
        return INSTANCE;
    }

    public synchronized HashStructure getProperties() {
        return properties;
    }

    public synchronized void addStructureChangeListener(StructureChangeListener l) {
        listeners.add(l);
    }

    public synchronized void removeStructureChangeListener(StructureChangeListener l) {
        listeners.remove(l);
    }

    /**
     * Host-side: makes a copy of {@code edited} the preferences and, if any value differs from
     * before, fires one StructureChangeEvent whose ChangeInfo names are the paths of the added,
     * changed and removed values.
     */
    public void commit(HashStructure edited) {
        List<ChangeInfo> changes = new ArrayList<ChangeInfo>();
        StructureChangeListener[] targets;
        synchronized (this) {
            collectChanges("", properties, edited, changes);
            properties = edited.copy();
            targets = listeners.toArray(new StructureChangeListener[0]);
        }
        if (!changes.isEmpty()) {
            StructureChangeEvent event = new StructureChangeEvent(this, changes);
            for (StructureChangeListener l : targets) {
                l.structureValuesChanged(event);
            }
        }
    }

    private static void collectChanges(String prefix, HashStructure before, HashStructure after,
                                       List<ChangeInfo> changes) {
        Set<String> keys = new LinkedHashSet<String>(before.keySet());
        keys.addAll(after.keySet());
        for (String key : keys) {
            Object b = before.getObject(key);
            Object a = after.getObject(key);
            if ((b == null || b instanceof HashStructure) && (a == null || a instanceof HashStructure)) {
                // nested on both sides, or added / removed as a whole: name the values inside
                collectChanges(prefix + key + "/", asStructure(b), asStructure(a), changes);
            } else if (!Objects.equals(b, a)) {
                changes.add(new ChangeInfo(prefix + key));
            }
        }
    }

    private static HashStructure asStructure(Object value) {
        return value instanceof HashStructure ? (HashStructure) value : new HashStructure();
    }
}
