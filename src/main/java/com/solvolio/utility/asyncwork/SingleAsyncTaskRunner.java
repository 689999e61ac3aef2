/*
 * Runs one task once: a single AsyncWorkUnit forwards its callbacks to this class's hooks.
 * hasMoreUnits stays true only until getAndRemoveNextUnit is first called. Because of that, the
 * first execute runs the task and any later call does nothing.
 */
package com.solvolio.utility.asyncwork;

/**
 * Runs a single task, in the manner of {@link OurAsyncTask}
 */
public abstract class SingleAsyncTaskRunner<T> extends AsyncTaskRunner<AsyncWorkUnit<T>>
{
    private boolean m_taskProcessed;

    private final AsyncWorkUnit<T> m_task = new AsyncWorkUnit<T>()
    {
        @Override
        protected void onPreExecute()
        {
            SingleAsyncTaskRunner.this.onPreExecute();
        }

        @Override
        protected T doInBackground()
        {
            return SingleAsyncTaskRunner.this.doInBackground();
        }

        @Override
        protected void onPostExecute(T result)
        {
            SingleAsyncTaskRunner.this.onPostExecute(result);
        }
    };

    public SingleAsyncTaskRunner()
    {
        this(-2);
    }

    public SingleAsyncTaskRunner(int threadPriority)
    {
        super(threadPriority);
    }

    // UI thread
    public void execute()
    {
        run();
    }

    // UI thread
    public WorkState getWorkState()
    {
        // Cancelling before execute() makes run() drop the unit with no callbacks; onFinished
        // still runs.
        return m_task.getWorkState();
    }

    @Override
    protected final AsyncWorkUnit<T> getAndRemoveNextUnit()
    {
        // Set on the first take, so hasMoreUnits turns false and the unit is never handed out
        // twice.
        m_taskProcessed = true;
        return m_task;
    }

    @Override
    protected final boolean hasMoreUnits()
    {
        return !m_taskProcessed;
    }

    @Override
    protected final void onFinished()
    {
        super.onFinished();
    }

    protected void onPreExecute()
    {
    }

    protected abstract T doInBackground();

    protected void onPostExecute(T result)
    {
    }
}
