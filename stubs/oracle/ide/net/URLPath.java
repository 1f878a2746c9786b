// Stand-in for the host IDE: an ordered list of URLs, such as the folders of a content set.
package oracle.ide.net;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An ordered list of URLs. Two paths are equal when they hold the same entries in the same order.
 */
public class URLPath {
    private final List<URL> m_entries = new ArrayList<URL>();

    public URLPath() {
    }

    public URLPath(URL url) {
        m_entries.add(url);
    }

    public URLPath(URL[] urls) {
        m_entries.addAll(Arrays.asList(urls));
    }

    public void add(URL url) {
        m_entries.add(url);
    }

    public void setEntries(URL[] urls) {
        m_entries.clear();
        m_entries.addAll(Arrays.asList(urls));
    }

    /**
     * @return the entries, read-only
     */
    public List<URL> asList() {
        return Collections.unmodifiableList(m_entries);
    }

    public int size() {
        return m_entries.size();
    }

    /**
     * @return the first entry, or null when the path is empty
     */
    public URL getFirstEntry() {
        return m_entries.isEmpty() ? null : m_entries.get(0);
    }

    /**
     * Returns the entries as text: a file: URL becomes its platform path without a trailing
     * separator (e.g. "/p/src"), any other URL its external form.
     */
    public String[] toStrings() {
        String[] result = new String[m_entries.size()];
        for (int i = 0; i < result.length; i++) {
            URL url = m_entries.get(i);
            if ("file".equals(url.getProtocol())) {
                try {
                    result[i] = new File(url.toURI()).getPath();
                } catch (URISyntaxException e) {
                    result[i] = new File(url.getPath()).getPath();
                }
            } else {
                result[i] = url.toExternalForm();
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof URLPath && ((URLPath) o).m_entries.equals(m_entries);
    }

    @Override
    public int hashCode() {
        return m_entries.hashCode();
    }

    @Override
    public String toString() {
        return m_entries.toString();
    }
}
