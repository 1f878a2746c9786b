// Replacement for the model repository: owns the facilities of one metamodel manager, with a lock and facility listeners.
package oracle.mof.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import oracle.mof.cmof.MetaModelManager;

/** Base class of facility managers: a reentrant lock and a list of facility listeners. */
public class FacilityManager
{
    private final MetaModelManager m_manager;
    private final ReentrantLock m_lock = new ReentrantLock();
    private final List<FacilityListener> m_listeners = new CopyOnWriteArrayList<FacilityListener>();

    protected FacilityManager(MetaModelManager manager)
    {
        m_manager = manager;
    }

    public MetaModelManager getManager()
    {
        return m_manager;
    }

    protected void lock()
    {
        m_lock.lock();
    }

    protected void unlock()
    {
        m_lock.unlock();
    }

    public void addFacilityListener(FacilityListener l)
    {
        m_listeners.add(l);
    }

    protected void fireFacilityEvent(FacilityEvent event)
    {
        for (FacilityListener l : m_listeners)
        {
            l.facilityEvent(event);
        }
    }
}
