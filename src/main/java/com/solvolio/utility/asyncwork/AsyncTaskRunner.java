/*
 * Runs work units one at a time, pulling each from the subclass through hasMoreUnits and
 * getAndRemoveNextUnit whenever no unit is current. Synchronous units run inline on the calling
 * thread. For async units, onPreExecute runs on the caller and doInBackground runs on a pool
 * shared by every runner, at this runner's priority. A message to the shared static handler then
 * runs onPostExecute, clears m_currentWork and calls onWorkCompleted, which either calls
 * onFinished or calls run again. m_currentWork is the only busy marker, so run does nothing while
 * a unit is in flight.
 */
package com.solvolio.utility.asyncwork;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncTaskRunner<T extends WorkUnit>
{
    private static final InternalHandler s_handler = new InternalHandler();
    /**
     * Keeps 6 core threads and queues up to 10 more tasks; only when that queue is full does it
     * add threads, up to 128, and idle extra threads end after 10 seconds. Beyond that the default
     * policy throws RejectedExecutionException.
     */
    private static final ThreadPoolExecutor s_executor = //
            new ThreadPoolExecutor(6, 128, 10, TimeUnit.SECONDS, //
                    new LinkedBlockingQueue<Runnable>(10), //
                    new ThreadFactory()
                    {
                        private final AtomicInteger mCount = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r)
                        {
                            return new Thread(r, "AsyncTaskRunner #" + mCount.getAndIncrement());
                        }
                    });

    /**
     * Set to null when previous work unit has completed
     */
    private T m_currentWork;

    // UI thread
    private final int m_threadPriority;

    // UI thread
    protected AsyncTaskRunner(int threadPriority)
    {
        m_threadPriority = threadPriority;
    }

    // UI thread
    protected final T getCurrentWork()
    {
        return m_currentWork;
    }

    // UI thread
    protected final void run()
    {
        // If there's no active task and we should have one, then process the next work unit in the
        // queue. This method will be called again after the work unit is complete (see
        // onWorkCompleted()). If there's already an active task then this method will be called
        // again when it's complete.
        while (m_currentWork == null && hasMoreUnits())
        {
            final T work = getAndRemoveNextUnit();

            // A cancelled unit is dropped with no callbacks, and onWorkCompleted is not called for
            // it. If it was the last unit, onFinished has to be called here instead.
            if (work.getWorkState().isCancelled())
            {
                if (!hasMoreUnits())
                    onFinished();
                continue;
            }

            if (work instanceof SynchronousWorkUnit)
            {
                // getCurrentWork reports the unit while execute runs. onWorkCompleted may call run
                // again from inside this loop, and that nested call drains the queue before
                // control returns here.
                m_currentWork = work;
                ((SynchronousWorkUnit)work).execute();
                m_currentWork = null;
                onWorkCompleted();
            }
            else if (work instanceof AsyncWorkUnit)
            {
                m_currentWork = work;
                final AsyncWorkUnit<?> asyncWork = (AsyncWorkUnit<?>)work;

                asyncWork.executeOnPreExecute();
                // If doInBackground throws, the exception is rethrown on the pool thread, and no
                // completion message is sent.
                s_executor.execute(() ->
                {
                    Process.setThreadPriority(m_threadPriority);

                    try
                    {
                        asyncWork.executeDoInBackground();
                    }
                    catch (Exception e)
                    {
                        throw new RuntimeException("Exception caught while executing runBackgroundOperation", e);
                    }

                    final Message msg = s_handler.obtainMessage();
                    // Carries this runner so that the single static handler can route the result
                    // back to the instance that started it.
                    msg.obj = new OurAsyncTaskResult(this, asyncWork);
                    msg.sendToTarget();
                });
            }
            else
            {
                throw new IllegalArgumentException("" + work);
            }
        }
    }

    // UI thread
    private void onBackgroundWorkCompleted(AsyncWorkUnit<?> work)
    {
        // The callback runs before m_currentWork is cleared. So a submit made from onPostExecute
        // only queues its unit, and the unit starts after onWorkCompleted.
        work.executeOnPostExecute();
        m_currentWork = null;
        onWorkCompleted();
    }

    // UI thread
    private void onWorkCompleted()
    {
        if (!hasMoreUnits())
            onFinished();
        else
        // Continue working
            run();
    }

    // UI thread
    protected abstract T getAndRemoveNextUnit();

    // UI thread
    protected abstract boolean hasMoreUnits();

    // UI thread
    protected void onFinished()
    {
    }

    @SuppressWarnings("rawtypes")
    private static class OurAsyncTaskResult
    {
        final AsyncTaskRunner runner;
        final AsyncWorkUnit<?> work;

        public OurAsyncTaskResult(AsyncTaskRunner runner, AsyncWorkUnit<?> work)
        {
            this.runner = runner;
            this.work = work;
        }
    }

    /**
     * Uses the looper it was bound to when the class loaded, so completion callbacks run on that
     * thread.
     */
    private static class InternalHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            @SuppressWarnings("rawtypes")
            OurAsyncTaskResult result = (OurAsyncTaskResult)msg.obj;

            result.runner.onBackgroundWorkCompleted(result.work);
        }
    }
}
