// Stand-in for the host IDE: a listener list that hands each event to a subclass per listener.
package oracle.bm.util.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps listeners of one type; {@link #fireEvent(Object)} calls
 * {@link #fireEvent(Object, Object)} once per listener, in the order they were added.
 */
public abstract class AEventingHandler {

    private final Class<?> _listenerClass;
    private final List<Object> _listeners = new CopyOnWriteArrayList<>();

    public AEventingHandler(Class listenerClass) {
        _listenerClass = listenerClass;
    }

    public void addListener(Object listener) {
        _listeners.add(_listenerClass.cast(listener));
    }

    public void removeListener(Object listener) {
        _listeners.remove(listener);
    }

    public void fireEvent(Object event) {
        for (Object l : _listeners) {
            fireEvent(l, event);
        }
    }

    /** Delivers the event to one listener. */
    protected abstract void fireEvent(Object listener, Object event);
}
