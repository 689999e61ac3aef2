package com.solvolio.utility.asyncwork;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An AsyncTask-like class with support for cancellation through {@link WorkState}.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public abstract class OurAsyncTask<Params, Progress, Result>
{
    private static final String LOG_TAG = "OurAsyncTask";

    private static final ThreadFactory s_threadFactory = new ThreadFactory()
    {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r)
        {
            return new Thread(r, "OurAsyncTask #" + mCount.getAndIncrement());
        }
    };

    // Bounded to 10 waiting jobs and used only by THREAD_POOL_EXECUTOR.
    private static final BlockingQueue<Runnable> s_poolWorkQueue = new LinkedBlockingQueue<>(10);

    // Hands the pool one task at a time. Each task is wrapped so that finishing it schedules the
    // next one.
    private static class SerialExecutor implements Executor
    {
        final ArrayDeque<Runnable> m_tasks = new ArrayDeque<>();
        Runnable m_active;

        public SerialExecutor()
        {

        }

        @Override
        public synchronized void execute(final Runnable r)
        {
            m_tasks.offer(() ->
            {
                try
                {
                    r.run();
                }
                finally
                {
                    // In a finally block so that a task that throws still starts the next one.
                    scheduleNext();
                }
            });

            // Starts the chain only when idle; otherwise the running task's finally picks this one
            // up.
            if (m_active == null)
                scheduleNext();
        }

        protected synchronized void scheduleNext()
        {
            // m_active becomes null once the deque is empty, which lets the next execute() restart
            // the chain. THREAD_POOL_EXECUTOR is read here, not at construction, because it is
            // assigned after SERIAL_EXECUTOR.
            if ((m_active = m_tasks.poll()) != null)
                THREAD_POOL_EXECUTOR.execute(m_active);
        }
    }

    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    public static final Executor THREAD_POOL_EXECUTOR;

    /**
     * An {@link Executor} that executes tasks one at a time in serial order. This serialization is global to a particular process.
     */
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;

    // The no-argument Handler binds to the looper of the thread that initializes this class, and
    // every result and progress message is delivered there.
    private static final InternalHandler s_handler = new InternalHandler();

    static
    {
        // Three core threads and up to 10 waiting jobs; extra threads, up to 128, start only once
        // the queue is full. Idle extras exit after 10 s, and further jobs are rejected.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 128, 10, TimeUnit.SECONDS, s_poolWorkQueue, s_threadFactory);
        THREAD_POOL_EXECUTOR = threadPoolExecutor;
    }

    /**
     * Should be called from the UI thread to make sure it is done as early as possible for a background thread
     */
    public static void init()
    {
        // Touching s_handler forces class initialization on the calling thread, which binds the
        // handler to that thread's looper.
        s_handler.getLooper();
    }

    @SafeVarargs
    public static <Params, T extends OurAsyncTask<Params, ?, ?>> T execute(final T task, Params... params)
    {
        // Returns the same task typed as T for chaining.
        task.execute(params);
        return task;
    }

    public enum Status
    {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that onPostExecute() has finished.
         */
        FINISHED,
    }

    // Declared after the static block, so THREAD_POOL_EXECUTOR is already assigned. The default is
    // the parallel pool, not SERIAL_EXECUTOR.
    private static volatile Executor s_defaultExecutor = THREAD_POOL_EXECUTOR;
    // Tracked apart from the future, so it is set even when m_future.cancel fails.
    private final AtomicBoolean m_cancelled = new AtomicBoolean();
    // Set once call() starts, so done() does not post a second result.
    private final AtomicBoolean m_taskInvoked = new AtomicBoolean();

    private volatile Status m_status = Status.PENDING;

    private final OurAsyncTaskWorkState m_state = new OurAsyncTaskWorkState(this);

    /**
     * Returns the cancellable state of this task.
     */
    public WorkState getWorkState()
    {
        return m_state;
    }

    /**
     * Returns the current status of this task.
     * 
     * @return The current status.
     */
    public final Status getStatus()
    {
        return m_status;
    }

    /**
     * Returns true if this task was cancelled before it completed normally. If you are calling {@link #cancel(boolean)} on the task, the value returned by this
     * method should be checked periodically from {@link #doInBackground(Object[])} to end the task as soon as possible.
     * 
     * @return <tt>true</tt> if task was cancelled before it completed
     * 
     * @see #cancel(boolean)
     */
    public final boolean isCancelled()
    {
        return m_cancelled.get();
    }

    /**
     * Attempts to cancel execution of this task. This attempt will fail if the task has already completed, already been cancelled, or could not be cancelled for some
     * other reason. If successful, and this task has not started when <tt>cancel</tt> is called, this task should never run. If the task has already started, then the
     * <tt>mayInterruptIfRunning</tt> parameter determines whether the thread executing this task should be interrupted in an attempt to stop the task.
     *
     * <p>
     * Calling this method will result in {@link #onPostExecute(Object)} being invoked with <tt>null</tt> on the UI thread after {@link #doInBackground(Object[])}
     * returns. After invoking this method, you should check the value returned by {@link #isCancelled()} periodically from {@link #doInBackground(Object[])} to finish
     * the task as early as possible.
     * </p>
     *
     * @param mayInterruptIfRunning <tt>true</tt> if the thread executing this task should be interrupted; otherwise, in-progress tasks are allowed to complete.
     * 
     * @return <tt>false</tt> if the task could not be cancelled, typically because it has already completed normally; <tt>true</tt> otherwise
     * 
     * @see #isCancelled()
     */
    public final boolean cancel(boolean mayInterruptIfRunning)
    {
        // Set first, so a result still in flight is delivered to onPostExecute as null even if the
        // future has already completed.
        m_cancelled.set(true);
        return m_future.cancel(mayInterruptIfRunning);
    }

    /**
     * Waits if necessary for the computation to complete, and then retrieves its result.
     * 
     * @return The computed result.
     * 
     * @throws CancellationException   If the computation was cancelled.
     * @throws ExecutionException      If the computation threw an exception.
     * @throws InterruptedException    If the current thread was interrupted while waiting.
     */
    public final Result get() throws InterruptedException, ExecutionException
    {
        return m_future.get();
    }

    /**
     * Executes the task with the specified parameters. The task returns itself (this) so that the caller can keep a reference to it.
     *
     * <p>
     * This method is typically used with {@link #THREAD_POOL_EXECUTOR} to allow multiple tasks to run in parallel on a pool of threads managed by AsyncTask; however, you
     * can also use your own {@link Executor} for custom behavior.
     * </p>
     *
     * <p>
     * <em>Warning:</em> Allowing multiple tasks to run in parallel from a thread pool is generally <em>not</em> what one wants, because the order of their operation is
     * not defined. For example, if these tasks are used to modify any state in common (such as writing a file due to a button click), there are no guarantees on the
     * order of the modifications. Without careful work it is possible in rare cases for the newer version of the data to be over-written by an older one, leading to
     * obscure data loss and stability issues. Such changes are best executed in serial; to guarantee such work is serialized regardless of platform version you can use
     * this function with {@link #SERIAL_EXECUTOR}.
     * </p>
     *
     * <p>
     * This method must be invoked on the UI thread.
     * </p>
     * 
     * @param params The parameters of the task.
     *
     * @return This instance of AsyncTask.
     * 
     * @throws IllegalStateException If {@link #getStatus()} returns either {@link Status#RUNNING} or {@link Status#FINISHED}.
     */
    public final OurAsyncTask<Params, Progress, Result> execute(Params... params)
    {
        return executeOnExecutor(s_defaultExecutor, params);
    }

    /**
     * Executes the task with the specified parameters. The task returns itself (this) so that the caller can keep a reference to it.
     * 
     * <p>
     * This method is typically used with {@link #THREAD_POOL_EXECUTOR} to allow multiple tasks to run in parallel on a pool of threads managed by AsyncTask; however,
     * you can also use your own {@link Executor} for custom behavior.
     * </p>
     *
     * <p>
     * <em>Warning:</em> Allowing multiple tasks to run in parallel from a thread pool is generally <em>not</em> what one wants, because the order of their operation is
     * not defined. For example, if these tasks are used to modify any state in common (such as writing a file due to a button click), there are no guarantees on the
     * order of the modifications. Without careful work it is possible in rare cases for the newer version of the data to be over-written by an older one, leading to
     * obscure data loss and stability issues. Such changes are best executed in serial; to guarantee such work is serialized regardless of platform version you can use
     * this function with {@link #SERIAL_EXECUTOR}.
     * </p>
     *
     * <p>
     * This method must be invoked on the UI thread.
     * </p>
     * 
     * @param exec The executor to use. {@link #THREAD_POOL_EXECUTOR} is available as a convenient process-wide thread pool for tasks that are loosely coupled.
     * 
     * @param params The parameters of the task.
     * 
     * @return This instance of AsyncTask.
     * 
     * @throws IllegalStateException If {@link #getStatus()} returns either {@link Status#RUNNING} or {@link Status#FINISHED}.
     */
    public final OurAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params)
    {
        // A task runs at most once; only PENDING passes.
        switch (m_status)
        {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task: the task has already been executed " + "(a task can be executed only once)");
            default:
                break;
        }

        // Set before onPreExecute, so calling execute again from inside that callback throws.
        m_status = Status.RUNNING;

        onPreExecute();

        // Assigned before the handoff, which is ordered before the worker runs.
        m_worker.params = params;
        exec.execute(m_future);

        return this;
    }

    // Runs a bare Runnable on the default executor with no task lifecycle.
    public static void execute(Runnable runnable)
    {
        s_defaultExecutor.execute(runnable);
    }

    /**
     * This method can be invoked from {@link #doInBackground(Object[])} to publish updates on the UI thread while the background computation is still running. Each
     * call to this method will trigger the execution of {@link #onProgressUpdate(Object[])} on the UI thread.
     *
     * {@link #onProgressUpdate(Object[])} will note be called if the task has been canceled.
     * 
     * @param values The progress values to update the UI with.
     * 
     * @see #onProgressUpdate(Object[])
     * @see #doInBackground(Object[])
     */
    protected final void publishProgress(Progress... values)
    {
        // An update posted just before a cancel is still delivered.
        if (!isCancelled())
        {
            s_handler.obtainMessage(MESSAGE_POST_PROGRESS, new OurAsyncTaskResult<Progress>(this, values)).sendToTarget();
        }
    }

    private void finish(Result result)
    {
        if (isCancelled())
        {
            onPostExecute(null);
        }
        else
        {
            onPostExecute(result);
        }
        // Set after the callback, so getStatus still reports RUNNING inside onPostExecute.
        m_status = Status.FINISHED;
    }

    /**
     * Override this method to perform a computation on a background thread. The specified parameters are the parameters passed to {@link #execute} by the caller of this
     * task.
     *
     * This method can call {@link #publishProgress} to publish updates on the UI thread.
     * 
     * @param params The parameters of the task.
     * 
     * @return A result, defined by the subclass of this task.
     * 
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    protected abstract Result doInBackground(Params... params);

    /**
     * Runs on the UI thread before {@link #doInBackground}.
     * 
     * @see #onPostExecute
     * @see #doInBackground
     */
    protected void onPreExecute()
    {
    }

    /**
     * <p>
     * Runs on the UI thread after {@link #doInBackground}. The specified result is the value returned by {@link #doInBackground}.
     * </p>
     *
     * <p>
     * If the task was cancelled, this method is invoked with <tt>null</tt>.
     * </p>
     * 
     * @param result The result of the operation computed by {@link #doInBackground}.
     * 
     * @see #onPreExecute
     * @see #doInBackground
     */
    protected void onPostExecute(Result result)
    {
    }

    /**
     * Runs on the UI thread after {@link #publishProgress} is invoked. The specified values are the values passed to {@link #publishProgress}.
     * 
     * @param values The values indicating progress.
     * 
     * @see #publishProgress
     * @see #doInBackground
     */
    protected void onProgressUpdate(Progress... values)
    {
    }

    private abstract static class WorkerRunnable<Params, Result> implements Callable<Result>
    {
        public Params[] params;
    }

    private final WorkerRunnable<Params, Result> m_worker = new WorkerRunnable<Params, Result>()
    {
        @Override
        public Result call() throws Exception
        {
            // Marked before doInBackground, so a cancel during the run leaves posting to this
            // method, not to done().
            m_taskInvoked.set(true);

            // Applies to this pool thread for the rest of the job.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            return postResult(doInBackground(params));
        }
    };

    private final FutureTask<Result> m_future = new FutureTask<Result>(m_worker)
    {
        @Override
        protected void done()
        {
            try
            {
                // Runs on the worker thread after call() returns, or on the cancelling thread.
                // get() does not block here.
                postResultIfNotInvoked(get());
            }
            catch (InterruptedException e)
            {
                Log.w(LOG_TAG, e);
            }
            catch (ExecutionException e)
            {
                // doInBackground threw. No result is posted, so onPostExecute never runs and the
                // status stays RUNNING.
                throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
            }
            catch (CancellationException e)
            {
                // Cancelled before call() started: a null result is posted so onPostExecute still
                // runs. If call() had started, it posts its own result when doInBackground
                // returns.
                postResultIfNotInvoked(null);
            }
        }
    };

    private void postResultIfNotInvoked(Result result)
    {
        final boolean wasTaskInvoked = m_taskInvoked.get();
        if (!wasTaskInvoked)
        {
            postResult(result);
        }
    }

    private Result postResult(Result result)
    {
        // Varargs wraps the single result in a one-element array, read back as data[0].
        Message message = s_handler.obtainMessage(MESSAGE_POST_RESULT, new OurAsyncTaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    private static class OurAsyncTaskResult<Data>
    {
        public final OurAsyncTask task;
        /**
         * Holds one element for a result, or the publishProgress values.
         */
        public final Data[] data;

        @SafeVarargs
        OurAsyncTaskResult(OurAsyncTask task, Data... data)
        {
            this.task = task;
            this.data = data;
        }
    }

    private static class InternalHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            OurAsyncTaskResult result = (OurAsyncTaskResult)msg.obj;
            // Unknown codes are ignored.
            switch (msg.what)
            {
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
            }
        }
    }
}
