package com.solvolio.utility.asyncwork;

/**
 * Abstract base class for work units, which should be submitted to {@link QueuedAsyncTaskRunner} instances for queued execution on a background thread.
 */
public abstract class WorkUnit
{
    /**
     * Every unit starts with its own uncancelled state, and this field is never replaced.
     */
    private WorkState m_state = new StandardWorkState();

    /**
     * Gets the work state
     */
    public WorkState getWorkState()
    {
        return m_state;
    }
}
