// Stand-in for the host IDE: builds directory URLs (always ending with "/").
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Makes directory URLs.
 */
public class URLFactory {
    private URLFactory() {
    }

    /**
     * Makes a directory URL from a platform path such as "/p/src", or from a URL text such as
     * "file:/p/src" or "http://host/dir".
     */
    public static URL newDirURL(String path) {
        try {
            // A scheme of two or more letters marks a URL text; anything else is a file path.
            if (path.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*")) {
                return toDir(new URL(path));
            }
            return toDir(new File(path).getAbsoluteFile().toURI().toURL());
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(path, e);
        }
    }

    /**
     * Resolves path against the directory base (which need not end with "/"); "" gives base itself
     * as a directory URL.
     */
    public static URL newDirURL(URL base, String path) {
        try {
            return toDir(new URL(toDir(base), path));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(path, e);
        }
    }

    private static URL toDir(URL url) throws MalformedURLException {
        String s = url.toExternalForm();
        return s.endsWith("/") ? url : new URL(s + "/");
    }
}
