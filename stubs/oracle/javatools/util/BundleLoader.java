// Stand-in for the host IDE: loads resource bundles with the right class loader.
package oracle.javatools.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * {@link ResourceBundle#getBundle} with the given class loader, or the loader of the calling class.
 */
public final class BundleLoader {

    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    private BundleLoader() {
    }

    public static ResourceBundle getBundle(String name) {
        return getBundle(name, WALKER.getCallerClass().getClassLoader());
    }

    public static ResourceBundle getBundle(String name, ClassLoader loader) {
        return ResourceBundle.getBundle(name, Locale.getDefault(), loader);
    }
}
