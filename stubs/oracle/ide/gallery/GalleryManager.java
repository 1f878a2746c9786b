// Stand-in for the host IDE: the New Gallery, a list of registered gallery items.
package oracle.ide.gallery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The registry of New Gallery items.
 */
public class GalleryManager {
    private static final GalleryManager s_instance = new GalleryManager();

    private final List<ElementInfo> m_elements = new ArrayList<ElementInfo>();

    private GalleryManager() {
    }

    public static GalleryManager getGalleryManager() {
        return s_instance;
    }

    public synchronized void registerGalleryElement(ElementInfo info) {
        m_elements.add(info);
    }

    /**
     * Host side: the registered items, in registration order.
     */
    public synchronized List<ElementInfo> getElements() {
        return Collections.unmodifiableList(new ArrayList<ElementInfo>(m_elements));
    }

    /**
     * Host side: the first item whose folders joined by "/" equal path (e.g. "Tests/T"), or null.
     */
    public synchronized ElementInfo findElement(String path) {
        for (ElementInfo info : m_elements) {
            if (info.getPath().equals(path)) {
                return info;
            }
        }
        return null;
    }
}
