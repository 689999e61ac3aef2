/*
 * Runs work units one at a time, in the order they were submitted, on top of AsyncTaskRunner.
 * Pending units wait in a FIFO list, and the base runner drains that list through the hasMoreUnits
 * and getAndRemoveNextUnit overrides. Each submit appends a unit and then calls run(). Shutdown is
 * one-way: it refuses new work, cancels the current and queued units through their work state, and
 * either notifies the listener at once or holds it until onFinished.
 */
package com.solvolio.utility.android;

import com.solvolio.utility.asyncwork.WorkUnit;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Extension for {@link AsyncTaskRunner} to allow for TaskRunning that operates as a queue, any newly entered UnitsOfWork
 * are added to the queue in order to be processed in a linear manner
 *
 */
public class QueuedAsyncTaskRunner<T extends WorkUnit> extends AsyncTaskRunner<T>
{
    private final String m_name;
    /**
     * Holds pending units only; the unit being processed has already been removed and is reported
     * by getCurrentWork instead.
     */
    private LinkedList<T> m_workQueue;
    private boolean m_isShutdown;
    private ShutdownListener m_shutdownListener;

    public static <TT extends WorkUnit> QueuedAsyncTaskRunner<TT> create(String name)
    {
        return new QueuedAsyncTaskRunner<TT>(name);
    }

    public QueuedAsyncTaskRunner(String name)
    {
        this(name, -2);
    }

    public QueuedAsyncTaskRunner(String name, int backgroundThreadPriority)
    {
        super(backgroundThreadPriority);
        m_name = name;
        m_workQueue = new LinkedList<T>();
    }

    public void submit(T workUnit)
    {
        getCurrentWork();

        if(m_isShutdown)
            throw new IllegalStateException("Cannot submit new work after runner has been shutdown.");

        m_workQueue.add(workUnit);
        run();
    }

    public List<T> getCurrentAndQueuedWork()
    {
        List<T> allWork = new ArrayList<T>();
        T currentWork = getCurrentWork();
        if(currentWork != null)
            allWork.add(currentWork);
        allWork.addAll(m_workQueue);
        return allWork;
    }

    public List<T> getQueuedWork()
    {
        // Returns a copy, so callers can iterate or modify it without affecting the live queue.
        return new ArrayList<T>(m_workQueue);
    }

    public void cancelAll()
    {
        for(T workUnit : getCurrentAndQueuedWork())
        {
            workUnit.getWorkState().cancel();
        }
    }

    /**
     * Cancels all current and queued work and calls listener.onShutdown()
     */
    public void shutdown(ShutdownListener listener)
    {
        if(m_isShutdown)
            throw new IllegalStateException("AsyncTaskRunner has already been shutdown");

        m_isShutdown = true;
        // cancelAll only signals each unit's work state and leaves units in the queue, so the
        // listener is called right away only when nothing was current or queued; otherwise it is
        // kept for onFinished.
        cancelAll();
        if(listener != null)
        {
            if(getCurrentAndQueuedWork().isEmpty())
            {
                listener.onShutdown();
            }
            else
            {
                m_shutdownListener = listener;
            }
        }
    }

    @Override
    protected boolean hasMoreUnits()
    {
        return !this.m_workQueue.isEmpty();
    }

    @Override
    protected T getAndRemoveNextUnit()
    {
        // LinkedList.remove throws NoSuchElementException on an empty list, so this depends on
        // hasMoreUnits having returned true first.
        return this.m_workQueue.remove();
    }

    @Override
    protected void onFinished()
    {
        if(m_isShutdown)
        {
            if(m_shutdownListener != null)
            {
                // The listener is cleared after it fires so that a later onFinished cannot notify
                // it a second time.
                m_shutdownListener.onShutdown();
                m_shutdownListener = null;
            }
        }
    }

    @Override
    public String toString()
    {
        return m_name + "(" + hashCode() + ")";
    }

    public interface ShutdownListener
    {
        void onShutdown();
    }
}
