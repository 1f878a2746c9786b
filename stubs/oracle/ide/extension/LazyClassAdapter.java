// Stand-in for the host IDE: loads and instantiates classes named by values of a HashStructure.
package oracle.ide.extension;

import oracle.javatools.data.HashStructure;

public class LazyClassAdapter {
    private final HashStructure hashStructure;

    private LazyClassAdapter(HashStructure hs) {
        hashStructure = hs;
    }

    public static LazyClassAdapter getInstance(HashStructure hs) {
        return new LazyClassAdapter(hs);
    }

    /** The class named by the value under {@code key}, loaded when asked for. */
    public MetaClass getMetaClass(String key) {
        return new MetaClass(hashStructure.getString(key));
    }

    /** A new instance (no-arg constructor) of the class named under {@code key}, cast to {@code type}. */
    public Object createInstance(Class type, String key) {
        try {
            return type.cast(getMetaClass(key).toClass().getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + hashStructure.getString(key), e);
        }
    }

    /** A class name, loaded through the context class loader. */
    public static class MetaClass {
        private final String className;

        MetaClass(String className) {
            this.className = className;
        }

        public Class toClass() {
            try {
                return Class.forName(className, true, Thread.currentThread().getContextClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class not found: " + className, e);
            }
        }
    }
}
