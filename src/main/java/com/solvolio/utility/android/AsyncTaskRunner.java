/*
 * Runs work units from a queue the subclass supplies, strictly one at a time. run pulls units only
 * while none is in progress: it skips cancelled units and runs SynchronousWorkUnit instances
 * inline. For an AsyncWorkUnit it runs the pre-execute step inline and the background step on a
 * shared pool, then posts back through a static handler whose callback runs the post-execute step,
 * clears the current unit and calls run again. m_currentWork is what keeps a second unit from
 * starting while an asynchronous one is pending, and onFinished is called once the queue is empty.
 */
package com.solvolio.utility.android;

import android.os.Handler;
import com.solvolio.utility.asyncwork.SynchronousWorkUnit;
import com.solvolio.utility.asyncwork.WorkUnit;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work units one at a time; asynchronous units do their background work on a shared thread pool
 * and report completion back through a handler.
 */
public abstract class AsyncTaskRunner<T extends WorkUnit>
{
    private static class OurAsyncTaskResult
    {
        public AsyncTaskRunner runner;
        public AsyncWorkUnit<?> work;

        public OurAsyncTaskResult(AsyncTaskRunner runner, AsyncWorkUnit<?> work)
        {
            this.runner = runner;
            this.work = work;
        }
    }
    private static class InternalHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            OurAsyncTaskResult result = (OurAsyncTaskResult)msg.obj;
            result.runner.onBackgroundWorkCompleted(result.work);
        }
    }

    private static final InternalHandler s_handler = new InternalHandler();

    /**
     * Every runner shares this pool: two core threads, a queue of 10, then extra threads up to
     * 128, with idle extras ending after 10 seconds. For example, with 2 busy threads and 10
     * queued tasks, the next task starts a third thread.
     */
    private static final ThreadPoolExecutor s_executor = new ThreadPoolExecutor(2, 128, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(10), new ThreadFactory() {
                private final AtomicInteger mCount = new AtomicInteger(1);

                public Thread newThread(Runnable r)
                {
                    return new Thread(r, "AsyncTaskRunner #" + mCount.getAndIncrement());
                }
            });

    private T m_currentWork;
    private final int m_threadPriority;

    protected AsyncTaskRunner(int threadPriority)
    {
        m_threadPriority = threadPriority;
    }

    protected final void run()
    {
        while (m_currentWork == null && hasMoreUnits())
        {
            T work = getAndRemoveNextUnit();
            // A cancelled unit is dropped, and if it was the last one, onFinished is called here
            // because no completion path will run for it.
            if (work.getWorkState().isCancelled())
            {
                if (!hasMoreUnits())
                    onFinished();
                continue;
            }
            if (work instanceof SynchronousWorkUnit)
            {
                m_currentWork = work;
                ((SynchronousWorkUnit)work).execute();
                m_currentWork = null;
                onWorkCompleted();
            }
            else if (work instanceof AsyncWorkUnit)
            {
                // Setting m_currentWork makes the loop exit, which pauses run until the handler
                // callback clears it.
                m_currentWork = work;
                final AsyncWorkUnit asyncUnit = (AsyncWorkUnit)work;
                asyncUnit.executeOnPreExecute();

                s_executor.execute(new Runnable() {
                    @Override
                    public void run()
                    {
                        // Pool threads are reused, so the priority is set again for each unit.
                        android.os.Process.setThreadPriority(m_threadPriority);

                        try
                        {
                            asyncUnit.executeDoInBackground();
                        }
                        catch (Exception e)
                        {
                            // Logged on the pool thread; the completion message is still posted so
                            // m_currentWork is cleared and the runner proceeds.
                            Log.e("AsyncTaskRunner", "Exception caught while executing runBackgroundOperation",
                                    e);
                        }

                        Message message = s_handler.obtainMessage();
                        // The runner travels with the unit so that the static handler can route
                        // completion back to the right instance.
                        message.obj = new OurAsyncTaskResult(AsyncTaskRunner.this, asyncUnit);
                        message.sendToTarget();
                    }
                });
            }
            else
                throw new IllegalArgumentException("" + m_currentWork);
        }
    }

    private void onBackgroundWorkCompleted(AsyncWorkUnit<?> unit)
    {
        unit.executeOnPostExecute();
        m_currentWork = null;
        onWorkCompleted();
    }

    private void onWorkCompleted()
    {
        // run re-enters through here after each synchronous unit, so a long sequence of
        // synchronous units nests one call per unit.
        if (!hasMoreUnits())
            onFinished();
        else
            run();
    }

    protected abstract boolean hasMoreUnits();
    protected abstract T getAndRemoveNextUnit();

    protected final T getCurrentWork()
    {
        return m_currentWork;
    }

    protected void onFinished()
    {
    }
}
