/*
 * Runs doInBackground on a background executor and delivers progress and the result through one
 * static handler, which calls onProgressUpdate and onPostExecute on its looper's thread.
 * executeOnExecutor moves the task from PENDING to RUNNING, runs onPreExecute on the calling
 * thread, stores the params and submits a FutureTask. The worker runs doInBackground at background
 * priority and posts message 1 with the result, while progress goes out as message 2. If the task
 * is cancelled before the worker starts, the future's done hook posts null instead, and finish
 * passes null to onPostExecute for any cancelled task before marking it FINISHED.
 */
package com.solvolio.utility.android;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solvolio.utility.asyncwork.WorkState;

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

public abstract class OurAsyncTask<Params, Progress, Result> {
    /**
     * Shared by every task, so all progress and result messages go through this one handler.
     */
    private static final InternalHandler s_handler = new InternalHandler();
    private static final ThreadFactory s_threadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "OurAsyncTask #" + this.mCount.getAndIncrement());
        }
    };
    /**
     * Holds up to 10 waiting tasks.
     */
    private static final BlockingQueue<Runnable> s_poolWorkQueue = new LinkedBlockingQueue<>(10);
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();
    /**
     * The first 3 tasks get core threads, the next 10 wait in the queue, and only the 14th starts
     * a fourth thread; once 128 threads run and the queue is full, further submissions are
     * rejected with RejectedExecutionException. Idle threads above 3 end after 10 seconds.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(3, 128, 10, TimeUnit.SECONDS, s_poolWorkQueue, s_threadFactory);
    private static volatile Executor s_defaultExecutor = THREAD_POOL_EXECUTOR;
    private final AtomicBoolean m_cancelled = new AtomicBoolean();
    private final FutureTask<Result> m_future;
    private volatile Status m_status;
    private final OurAsyncTaskWorkState m_state;
    /**
     * Set once the worker starts, so done does not post a second result after the worker already
     * posted one.
     */
    private final AtomicBoolean m_taskInvoked;
    private final WorkerRunnable<Params, Result> m_worker;

    class BackgroundWorker extends WorkerRunnable<Params, Result> {
        BackgroundWorker() {
        }

        public Result call() throws Exception {
            OurAsyncTask.this.m_taskInvoked.set(true);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // The result is posted from the worker thread as soon as doInBackground returns,
            // before the future itself completes.
            return OurAsyncTask.this.postResult(OurAsyncTask.this.doInBackground(this.params));
        }
    }

    class ResultFuture extends FutureTask<Result> {
        ResultFuture(Callable<Result> callable) {
            super(callable);
        }

        protected void done() {
            try {
                // get succeeds here only if the worker ran, in which case m_taskInvoked is already
                // set and nothing is posted again.
                OurAsyncTask.this.postResultIfNotInvoked(get());
            } catch (InterruptedException e) {
                Log.w("OurAsyncTask", e);
            } catch (ExecutionException e) {
                // A failure inside doInBackground is rethrown wrapped, with its original cause, on
                // the thread that ran the future.
                throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
            } catch (CancellationException e) {
                // A task cancelled before its worker started has posted nothing yet, so null is
                // posted to still reach finish.
                OurAsyncTask.this.postResultIfNotInvoked(null);
            }
        }
    }

    private static abstract class WorkerRunnable<Params, Result> implements Callable<Result> {
        Params[] params;

        private WorkerRunnable() {
        }
    }

    private static class InternalHandler extends Handler {
        private InternalHandler() {
        }

        public void handleMessage(Message msg) {
            OurAsyncTaskResult<?> result = (OurAsyncTaskResult) msg.obj;
            switch (msg.what) {
                // Message 1 carries the single result, message 2 the progress values.
                case 1:
                    result.task.finish(result.data[0]);
                    break;
                case 2:
                    result.task.onProgressUpdate(result.data);
                    break;
                default:
            }
        }
    }

    private static class OurAsyncTaskResult<Data> {
        final Data[] data;
        final OurAsyncTask task;

        @SafeVarargs
        OurAsyncTaskResult(OurAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    /**
     * Runs submitted commands one at a time in submission order, each on the thread pool; a
     * command is handed to the pool only after the previous one finishes.
     */
    private static class SerialExecutor implements Executor {
        private Runnable m_active;
        private final ArrayDeque<Runnable> m_tasks;

        class ScheduledCommand implements Runnable {
            final Runnable command;

            ScheduledCommand(Runnable runnable) {
                this.command = runnable;
            }

            public void run() {
                try {
                    this.command.run();
                } finally {
                    // Scheduling in finally keeps the queue moving even when a command throws.
                    SerialExecutor.this.scheduleNext();
                }
            }
        }

        private SerialExecutor() {
            this.m_tasks = new ArrayDeque<>();
        }

        public synchronized void execute(Runnable command) {
            this.m_tasks.offer(new ScheduledCommand(command));
            // m_active is null only when nothing is running, so an idle executor starts the new
            // command at once; otherwise the running command's completion picks it up.
            if (this.m_active == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            this.m_active = this.m_tasks.poll();
            if (this.m_active != null) {
                OurAsyncTask.THREAD_POOL_EXECUTOR.execute(this.m_active);
            }
        }
    }

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    protected abstract Result doInBackground(Params... params);

    public static void init() {
        // Reading the handler forces class initialization on the calling thread, which binds the
        // handler to that thread's looper.
        s_handler.getLooper();
    }

    public OurAsyncTask() {
        this.m_taskInvoked = new AtomicBoolean();
        this.m_status = Status.PENDING;
        this.m_state = new OurAsyncTaskWorkState(this);
        this.m_worker = new BackgroundWorker();
        this.m_future = new ResultFuture(this.m_worker);
    }

    @SafeVarargs
    public static <Params, T extends OurAsyncTask<Params, ?, ?>> T execute(T task, Params... params) {
        task.execute(params);
        return task;
    }

    private void postResultIfNotInvoked(Result result) {
        if (!this.m_taskInvoked.get()) {
            postResult(result);
        }
    }

    private Result postResult(Result result) {
        s_handler.obtainMessage(1, new OurAsyncTaskResult(this, new Object[]{result})).sendToTarget();
        return result;
    }

    public final Status getStatus() {
        return this.m_status;
    }

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    public final boolean isCancelled() {
        return this.m_cancelled.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled, so publishProgress and finish already
        // see the task as cancelled.
        this.m_cancelled.set(true);
        return this.m_future.cancel(mayInterruptIfRunning);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return this.m_future.get();
    }

    public final OurAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(s_defaultExecutor, params);
    }

    /**
     * Only a PENDING task can start, so each task runs at most once.
     */
    public final OurAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        switch (this.m_status) {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            default:
                this.m_status = Status.RUNNING;
                onPreExecute();
                // Params are stored before submission, so the worker thread sees them when call
                // runs.
                this.m_worker.params = params;
                exec.execute(this.m_future);
                return this;
        }
    }

    /**
     * Runs a plain runnable on the default executor, with no handler callbacks.
     */
    public static void execute(Runnable runnable) {
        s_defaultExecutor.execute(runnable);
    }

    protected final void publishProgress(Progress... values) {
        if (!isCancelled()) {
            s_handler.obtainMessage(2, new OurAsyncTaskResult(this, values)).sendToTarget();
        }
    }

    private void finish(Result result) {
        if (isCancelled()) {
            // A cancelled task always receives null, even if doInBackground produced a result.
            onPostExecute(null);
        } else {
            onPostExecute(result);
        }
        this.m_status = Status.FINISHED;
    }

    public WorkState getWorkState() {
        return this.m_state;
    }
}
