// Stand-in for the host IDE: a tree of named values (strings, nested structures, lists) read from manifests and preferences.
package oracle.javatools.data;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Values are Strings, nested HashStructures, or Lists of those. A key may be a slash path
 * ("mof/filter-options/isExpertMode") through nested structures.
 */
public class HashStructure {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private URL base;

    /** Host-side: an empty structure. */
    public HashStructure() {
    }

    /** Host-side: an empty structure whose relative URL values are resolved against {@code base}. */
    public HashStructure(URL base) {
        this.base = base;
    }

    /** Null when absent, the list itself when a list, else a one-item list holding the value. */
    public List getAsList(String key) {
        Object value = getObject(key);
        if (value == null || value instanceof List) {
            return (List) value;
        }
        return Collections.singletonList(value);
    }

    /** The nested structure at the path, created (with the missing ones above it) when absent. */
    public HashStructure getOrCreateHashStructure(String key) {
        HashStructure hs = this;
        for (String part : key.split("/")) {
            Object value = hs.values.get(part);
            if (!(value instanceof HashStructure)) {
                value = new HashStructure(hs.base);
                hs.values.put(part, value);
            }
            hs = (HashStructure) value;
        }
        return hs;
    }

    /** The value if it is a String, else null. */
    public String getString(String key) {
        Object value = getObject(key);
        return value instanceof String ? (String) value : null;
    }

    /**
     * The value as a URL: "res:path" is looked up through the class loader, anything else is
     * resolved against this structure's base URL (the manifest it came from). Null when absent or
     * not a URL.
     */
    public URL getURL(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        if (value.startsWith("res:")) {
            String path = value.substring("res:".length());
            return Thread.currentThread().getContextClassLoader()
                .getResource(path.startsWith("/") ? path.substring(1) : path);
        }
        try {
            return new URL(base, value);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public void putBoolean(String key, boolean value) {
        putObject(key, String.valueOf(value));
    }

    /** Host-side: the raw value (String, HashStructure or List) at the path, or null. */
    public Object getObject(String key) {
        int slash = key.lastIndexOf('/');
        if (slash < 0) {
            return values.get(key);
        }
        Object parent = getObject(key.substring(0, slash));
        return parent instanceof HashStructure
            ? ((HashStructure) parent).values.get(key.substring(slash + 1)) : null;
    }

    /** Host-side: sets the value at the path, creating the structures above it. */
    public void putObject(String key, Object value) {
        int slash = key.lastIndexOf('/');
        if (slash < 0) {
            values.put(key, value);
        } else {
            getOrCreateHashStructure(key.substring(0, slash)).values.put(key.substring(slash + 1), value);
        }
    }

    /**
     * Host-side: adds a value under a plain key. A second value turns the entry into a list, and
     * further values are appended to it.
     */
    @SuppressWarnings("unchecked")
    public void add(String key, Object value) {
        Object old = values.get(key);
        if (old == null) {
            values.put(key, value);
        } else if (old instanceof List) {
            ((List<Object>) old).add(value);
        } else {
            List<Object> list = new ArrayList<Object>();
            list.add(old);
            list.add(value);
            values.put(key, list);
        }
    }

    /** Host-side: adds every value of {@code other} (each item of a list) to this one. */
    public void merge(HashStructure other) {
        if (base == null) {
            base = other.base;
        }
        for (String key : other.values.keySet()) {
            for (Object item : other.getAsList(key)) {
                add(key, item);
            }
        }
    }

    /** Host-side: the keys at this level, in insertion order. */
    public Set<String> keySet() {
        return Collections.unmodifiableSet(values.keySet());
    }

    /** Host-side: a deep copy (nested structures and lists are copied). */
    public HashStructure copy() {
        HashStructure copy = new HashStructure(base);
        for (Map.Entry<String, Object> e : values.entrySet()) {
            copy.values.put(e.getKey(), copyValue(e.getValue()));
        }
        return copy;
    }

    private static Object copyValue(Object value) {
        if (value instanceof HashStructure) {
            return ((HashStructure) value).copy();
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<Object>();
            for (Object item : (List<?>) value) {
                list.add(copyValue(item));
            }
            return list;
        }
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HashStructure && values.equals(((HashStructure) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
