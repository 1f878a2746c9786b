// Stand-in for the host IDE: a document in the IDE, bound to a URL, with attributes, dirty/open state and a save/revert/delete life cycle.
package oracle.ide.model;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.net.URLFileSystem;

/**
 * A document of the IDE. Subclasses do the real work in saveImpl, revertImpl and deleteImpl.
 */
public class Node implements Element {
    private URL m_url;
    private final Attributes m_attributes = new ElementAttributes(
        ElementAttributes.RENAMEABLE | ElementAttributes.REMOVEABLE | ElementAttributes.DELETEABLE);
    private boolean m_dirty;
    private boolean m_open;
    private long m_timestamp;
    private final List<NodeListener> m_listeners = new ArrayList<NodeListener>();
    private final List<Observer> m_observers = new ArrayList<Observer>();

    public Node() {
    }

    public URL getURL() {
        return m_url;
    }

    /**
     * Host side: binds the node to its file; {@link Recognizer#create} calls it.
     */
    public void setURL(URL url) {
        m_url = url;
    }

    public void addNodeListener(NodeListener l) {
        m_listeners.add(l);
    }

    public synchronized void attach(Observer observer) {
        m_observers.add(observer);
    }

    public synchronized void detach(Observer observer) {
        m_observers.remove(observer);
    }

    /**
     * Host side: sends message to every observer attached to this node.
     */
    public void notifyObservers(UpdateMessage message) {
        List<Observer> observers;
        synchronized (this) {
            observers = new ArrayList<Observer>(m_observers);
        }
        for (Observer observer : observers) {
            observer.update(this, message);
        }
    }

    /** Marks the node as opened. */
    public void ensureOpen() {
        m_open = true;
    }

    /**
     * Host side: whether {@link #ensureOpen} has been called.
     */
    public boolean isOpen() {
        return m_open;
    }

    public void markDirty(boolean dirty) {
        m_dirty = dirty;
    }

    /**
     * Host side: whether the node has unsaved changes.
     */
    public boolean isDirty() {
        return m_dirty;
    }

    /** Records the file's current modification time. */
    protected void refreshTimestamp() {
        File file = toFile();
        m_timestamp = file == null ? 0 : file.lastModified();
    }

    /**
     * Host side: the modification time last recorded by {@link #refreshTimestamp}.
     */
    public long getTimestamp() {
        return m_timestamp;
    }

    public void save() throws IOException {
        saveImpl();
        markDirty(false);
    }

    /**
     * Host side: drops unsaved changes (revertImpl), then the node is clean.
     */
    public void revert() {
        revertImpl();
        markDirty(false);
    }

    /**
     * Runs deleteImpl, removes the file and the cached node, then tells the node listeners.
     */
    public void delete() {
        deleteImpl();
        File file = toFile();
        if (file != null) {
            file.delete();
        }
        NodeFactory.uncache(this);
        NodeEvent event = new NodeEvent(this);
        for (NodeListener l : new ArrayList<NodeListener>(m_listeners)) {
            l.nodeDeleted(event);
        }
    }

    protected void saveImpl() {
    }

    protected void revertImpl() {
    }

    protected void deleteImpl() {
    }

    public boolean mayHaveChildren() {
        return false;
    }

    public Iterator getChildren() {
        return Collections.emptyIterator();
    }

    public Attributes getAttributes() {
        return m_attributes;
    }

    public Object getData() {
        return this;
    }

    /** @return the file name */
    public String getShortLabel() {
        return m_url == null ? null : URLFileSystem.getFileName(m_url);
    }

    /** @return the whole URL */
    public String getLongLabel() {
        return m_url == null ? null : m_url.toExternalForm();
    }

    public Icon getIcon() {
        return null;
    }

    public String getToolTipText() {
        return getLongLabel();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + m_url + "]";
    }

    private File toFile() {
        if (m_url == null || !"file".equals(m_url.getProtocol())) {
            return null;
        }
        try {
            return new File(m_url.toURI());
        } catch (URISyntaxException e) {
            return new File(m_url.getPath());
        }
    }
}
