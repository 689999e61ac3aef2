package com.solvolio.utility.android;

import com.solvolio.utility.asyncwork.WorkState;

/**
 * A wrapper class for an {@link AsyncTaskRunner} to run a single async task.
 * @param <T> The type of the task's result.
 */
public abstract class SingleAsyncTaskRunner<T> extends AsyncTaskRunner<AsyncWorkUnit<T>> {

    private boolean m_taskProcessed;

    /**
     * The async task.
     */
    private final AsyncWorkUnit<T> m_task = new AsyncWorkUnit<T>() {

        @Override
        protected void onPreExecute() {
            SingleAsyncTaskRunner.this.onPreExecute();
        }

        @Override
        protected T doInBackground() {
            return SingleAsyncTaskRunner.this.doInBackground();
        }

        @Override
        protected void onPostExecute(T result) {
            SingleAsyncTaskRunner.this.onPostExecute(result);
        }
    };

    /**
     * Constructs an instance using a default number of threads.
     */
    public SingleAsyncTaskRunner() {
        this(-2);
    }

    /**
     * Constructs an instance using a specified number of threads.
     * @param numThreads The number of threads to use.
     */
    public SingleAsyncTaskRunner(int numThreads) {
        super(numThreads);
    }

    /**
     * Executes the async task.
     */
    public void execute() {
        run();
    }

    /**
     * Gets the state associated with the async work.
     */
    public WorkState getWorkState() {
        return m_task.getWorkState();
    }

    @Override
    protected final void onFinished() {
        super.onFinished();
    }

    protected void onPreExecute() {
    }

    protected abstract T doInBackground();

    protected void onPostExecute(T result) {
    }

    @Override
    protected final AsyncWorkUnit<T> getAndRemoveNextUnit() {
        m_taskProcessed = true;
        return m_task;
    }

    @Override
    protected final boolean hasMoreUnits() {
        return !m_taskProcessed;
    }
}
