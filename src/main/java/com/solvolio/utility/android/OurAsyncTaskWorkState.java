/*
 * Exposes an OurAsyncTask through the WorkState type, forwarding cancellation checks and requests
 * to the task; cancel without an argument does not interrupt a running worker.
 */
package com.solvolio.utility.android;

import com.solvolio.utility.asyncwork.WorkState;

public final class OurAsyncTaskWorkState extends WorkState {
    private final OurAsyncTask<?, ?, ?> m_task;

    public OurAsyncTaskWorkState(OurAsyncTask<?, ?, ?> task) {
        this.m_task = task;
    }

    public boolean isCancelled() {
        return this.m_task.isCancelled();
    }

    public void cancel() {
        cancel(false);
    }

    public void cancel(boolean mayInterruptIfRunning) {
        this.m_task.cancel(mayInterruptIfRunning);
    }
}
