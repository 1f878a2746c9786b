// Stand-in for the host IDE: the files and folders the IDE ignores everywhere (version-control folders).
package oracle.ide.config;

import java.net.URL;

import oracle.ide.net.URLFilter;

public final class GlobalIgnoreList {
    private GlobalIgnoreList() {
    }

    /** A filter that refuses any URL with a CVS, .svn or .git folder in its path. */
    public static URLFilter getURLFilter() {
        return new URLFilter() {
            @Override
            public boolean accept(URL url) {
                for (String part : url.getPath().split("/")) {
                    if (part.equals("CVS") || part.equals(".svn") || part.equals(".git")) {
                        return false;
                    }
                }
                return true;
            }
        };
    }
}
