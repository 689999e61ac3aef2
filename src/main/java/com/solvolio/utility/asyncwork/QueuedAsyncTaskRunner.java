/*
 * Runs submitted units in FIFO order: submit appends to a synchronized list and calls run, and the
 * base class takes units from the head. shutdown blocks further submits and cancels the current
 * and queued units. The listener is called at once when nothing is pending; otherwise onFinished
 * calls it once the queue has drained.
 */
package com.solvolio.utility.asyncwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class QueuedAsyncTaskRunner<T extends WorkUnit> extends AsyncTaskRunner<T>
{
    public interface ShutdownListener
    {
        void onShutdown();
    }

    public static <TT extends WorkUnit> QueuedAsyncTaskRunner<TT> create(String name)
    {
        return new QueuedAsyncTaskRunner<>(name);
    }

    private final String m_name;
    private final List<T> m_workQueue;
    private ShutdownListener m_shutdownListener;
    private boolean m_isShutdown;

    // UI thread
    public QueuedAsyncTaskRunner(String name)
    {
        this(name, -2);
    }

    // UI thread
    public QueuedAsyncTaskRunner(String name, int threadPriority)
    {
        super(threadPriority);
        m_name = name;
        // The list locks single calls itself, but iteration, as in addAll or the copy constructor,
        // must hold the list's monitor. That is why the explicit synchronized blocks use it.
        m_workQueue = Collections.synchronizedList(new LinkedList<T>());
    }

    // UI thread
    public void submit(T work)
    {
        final T curTask = getCurrentWork();
        final int curQueueSize;

        synchronized (m_workQueue)
        {
            curQueueSize = m_workQueue.size();
        }

        // Once shutdown has been called, new work is rejected with IllegalStateException.
        if (m_isShutdown)
            throw new IllegalStateException("Cannot submit new work after runner has been shutdown.");

        synchronized (m_workQueue)
        {
            m_workQueue.add(work);
        }

        // If we were idle, then we should start up again
        run();
    }

    // UI thread
    public List<T> getCurrentAndQueuedWork()
    {
        final List<T> ret = new ArrayList<>();
        final T curTask = getCurrentWork();

        // The current unit comes first, followed by the queued units in run order.
        if (curTask != null)
            ret.add(curTask);

        synchronized (m_workQueue)
        {
            ret.addAll(m_workQueue);
        }

        return ret;
    }

    // UI thread
    public List<T> getQueuedWork()
    {
        synchronized (m_workQueue)
        {
            return new ArrayList<>(m_workQueue);
        }
    }

    // UI thread
    public void cancelAll()
    {
        // Only sets each unit's cancel flag. Queued units are dropped when run reaches them, while
        // a running async unit still completes its callbacks.
        for (T work : getCurrentAndQueuedWork())
        {
            work.getWorkState().cancel();
        }
    }

    // UI thread
    public void shutdown(ShutdownListener shutdownListener)
    {
        if (m_isShutdown)
            throw new IllegalStateException("AsyncTaskRunner has already been shutdown");

        m_isShutdown = true;

        cancelAll();

        if (shutdownListener != null)
        {
            // Cancelled units stay listed until run removes them, so this list is empty only when
            // the runner is idle.
            if (getCurrentAndQueuedWork().isEmpty())
                shutdownListener.onShutdown();
            else
                m_shutdownListener = shutdownListener;
        }
    }

    @Override
    protected boolean hasMoreUnits()
    {
        synchronized (m_workQueue)
        {
            return !m_workQueue.isEmpty();
        }
    }

    @Override
    protected T getAndRemoveNextUnit()
    {
        synchronized (m_workQueue)
        {
            // Returns null on an empty queue, but run only calls this after hasMoreUnits returns
            // true.
            if (!m_workQueue.isEmpty())
                return m_workQueue.remove(0);
        }

        return null;
    }

    @Override
    protected void onFinished()
    {
        // The listener is cleared after it is called, so it fires at most once.
        if (m_isShutdown && m_shutdownListener != null)
        {
            m_shutdownListener.onShutdown();
            m_shutdownListener = null;
        }
    }

    @Override
    public String toString()
    {
        return m_name + "(" + hashCode() + ")";
    }
}
