/*
 * Adapts an OurAsyncTask to WorkState by forwarding isCancelled and cancel to the task. The
 * no-argument cancel does not interrupt a running thread.
 */
package com.solvolio.utility.asyncwork;

/**
 * Represents the cancellable state of a {@link OurAsyncTask}
 */
public final class OurAsyncTaskWorkState extends WorkState
{
    private final OurAsyncTask<?, ?, ?> m_task;

    public OurAsyncTaskWorkState(OurAsyncTask<?, ?, ?> task)
    {
        m_task = task;
    }

    @Override
    public boolean isCancelled()
    {
        return m_task.isCancelled();
    }

    @Override
    public void cancel()
    {
        cancel(false);
    }

    public void cancel(boolean shouldInterrupt)
    {
        m_task.cancel(shouldInterrupt);
    }
}
