// Stand-in for the host IDE: map classes of the host's utilities.
package oracle.javatools.util;

/**
 * Holder of the host's map types.
 */
public final class Maps {

    private Maps() {
    }

    /**
     * A map with weakly held keys.
     */
    public static class WeakHashMap<K, V> extends java.util.WeakHashMap<K, V> {

        public WeakHashMap() {
        }
    }
}
