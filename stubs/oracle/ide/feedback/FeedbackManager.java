// Stand-in for the host IDE: receives unexpected exceptions; prints them and keeps them.
package oracle.ide.feedback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reports unexpected exceptions: each is printed to System.err and kept.
 */
public class FeedbackManager {
    private static final List<Throwable> s_reported = Collections.synchronizedList(new ArrayList<Throwable>());

    private FeedbackManager() {
    }

    public static void reportException(Throwable t) {
        t.printStackTrace(System.err);
        s_reported.add(t);
    }

    /**
     * Host side: the reported throwables, oldest first; the list is live and may be cleared.
     */
    public static List<Throwable> getReportedExceptions() {
        return s_reported;
    }
}
