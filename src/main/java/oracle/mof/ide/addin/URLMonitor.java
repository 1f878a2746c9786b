package oracle.mof.ide.addin;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class allows listening to urls updates.
 * Each addition of URLs (re)schedules a single task 50 ms later,
 * cancelling the previously scheduled one. When the task runs
 * the monitor signals all the collected urls.
 */
abstract class URLMonitor
{
    private ArrayList<URL> m_urls = new ArrayList<URL>();

    private Timer m_timer;
    private TimerTask m_lastTask;
    
    /** Adds an URL to signal */
    public synchronized void addURL(URL url)
    {
        m_urls.add(url);
        addTask();
    }
    /** Adds a set of URLs to signal */
    public synchronized void addURLS(Collection<URL> urls)
    {
        m_urls.addAll(urls);
        addTask();
    }
    private void addTask()
    {
        // Cancelling the previous task collapses bursts into a single handleURLS call. For
        // example, three adds 10 ms apart give one run about 50 ms after the last add.
        if (m_lastTask != null)
        {
            m_lastTask.cancel();
        }
        m_lastTask = new MonitorTimerTask();
        getTimer().schedule(m_lastTask, 50);
    }

    private Timer getTimer()
    {
        if (m_timer == null)
        {
            // A daemon timer, created lazily and released once the last scheduled task has run.
            m_timer = new Timer(getMonitorName(), true);
        }
        return m_timer;
    }

    protected abstract String getMonitorName();
    /** Handles the urls collected since the previous run */
    protected abstract void handleURLS(List<URL> urls);

    private class MonitorTimerTask extends TimerTask
    {
        public void run()
        {
            ArrayList<URL> urls;
            // The list is swapped under the lock, so URLs added while handleURLS runs go into the
            // fresh list. Duplicates are not removed.
            synchronized(URLMonitor.this)
            {
                urls = m_urls;
                m_urls = new ArrayList<URL>();
            }
            
            // now signal the collected urls
            handleURLS(urls);
            
            // the timer is released when no newer task has been scheduled
            synchronized(URLMonitor.this)
            {
                // If a newer task was scheduled during handleURLS, the timer is kept for it.
                if (m_lastTask == this)
                {
                    m_timer.cancel();
                    m_timer = null;
                    m_lastTask = null;
                }
            }
            
        }
    }
}
