// Stand-in for the host IDE: file-system queries on URLs (file: URLs only).
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File-system operations on URLs. Only file: URLs reach the disk.
 */
public class URLFileSystem {
    private URLFileSystem() {
    }

    public static boolean exists(URL url) {
        File file = toFile(url);
        return file != null && file.exists();
    }

    /**
     * @return the last path segment, without a trailing "/" ("b.tst" for "file:/p/a/b.tst", "a" for
     *         "file:/p/a/")
     */
    public static String getFileName(URL url) {
        String path = url.getPath();
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * @return the directory holding url, as a directory URL ("file:/p/a/" for "file:/p/a/b.tst" or
     *         "file:/p/a/b/"), or null at the root
     */
    public static URL getParent(URL url) {
        String path = url.getPath();
        if (path.isEmpty() || path.equals("/")) {
            return null;
        }
        try {
            return new URL(url, path.endsWith("/") ? ".." : ".");
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(url.toString(), e);
        }
    }

    /**
     * Lists a directory, sorted by name, keeping the entries the filter accepts (all for a null
     * filter). Directories get URLs ending with "/".
     *
     * @return the entries, or null when url is not a readable directory
     */
    public static FileInfo[] ls(URL url, URLFilter filter) {
        File dir = toFile(url);
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        List<FileInfo> result = new ArrayList<FileInfo>();
        for (File file : files) {
            try {
                URL child = file.toURI().toURL();
                if (filter == null || filter.accept(child)) {
                    result.add(new FileInfo(child, file.isDirectory()));
                }
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }
        return result.toArray(new FileInfo[result.size()]);
    }

    private static File toFile(URL url) {
        if (!"file".equals(url.getProtocol())) {
            return null;
        }
        try {
            return new File(url.toURI());
        } catch (URISyntaxException | IllegalArgumentException e) {
            return new File(url.getPath());
        }
    }

    /**
     * One entry of a directory listing.
     */
    public static class FileInfo {
        private final URL m_url;
        private final boolean m_directory;

        FileInfo(URL url, boolean directory) {
            m_url = url;
            m_directory = directory;
        }

        public URL getURL() {
            return m_url;
        }

        public boolean isDirectory() {
            return m_directory;
        }
    }
}
