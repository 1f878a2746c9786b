// Stand-in for the host IDE: a test that says whether a URL is kept when listing or indexing files.
package oracle.ide.net;

import java.net.URL;

/**
 * Decides whether a URL is kept.
 */
public interface URLFilter {
    /**
     * @return true to keep the URL
     */
    boolean accept(URL url);
}
