// Stand-in for the host IDE: version control; there is none here, so check-outs are only recorded.
package oracle.ide.vcs;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Version control. No system is attached: checkOut only records the URLs.
 */
public class VCSManager {
    private static final VCSManager s_instance = new VCSManager();

    private final List<URL> m_checkedOut = new ArrayList<URL>();

    private VCSManager() {
    }

    public static VCSManager getVCSManager() {
        return s_instance;
    }

    public synchronized void checkOut(URL[] urls) {
        m_checkedOut.addAll(Arrays.asList(urls));
    }

    /**
     * Host side: every URL passed to checkOut, in order.
     */
    public synchronized List<URL> getCheckedOut() {
        return Collections.unmodifiableList(new ArrayList<URL>(m_checkedOut));
    }
}
