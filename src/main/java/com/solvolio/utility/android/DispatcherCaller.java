package com.solvolio.utility.android;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls a runnable after a timer interval, or immediately if requested, ensuring there is always only a
 * single pending call. This may be useful when hooking up a runnable to a source that fires many events in quick succession.
 */
public final class DispatcherCaller {
    /**
     * Bound to the main looper, so m_fn always runs on the UI thread whichever thread constructs
     * this instance.
     */
    final Handler m_handler;
    final long m_millisecondInterval;
    final Runnable m_fn;

    /**
     * Initializes a new instance of the DispatcherCaller.
     * @param millisecondInterval Proposed delay between calls to fn, if it's called many times.
     * @param fn Called on the UI thread.
     */
    public DispatcherCaller(long millisecondInterval, Runnable fn) {
        if (fn == null) throw new IllegalArgumentException("fn");

        m_millisecondInterval = millisecondInterval;
        m_fn = fn;
        m_handler = new Handler(Looper.getMainLooper());
    }

    /**
     * One shared Runnable, so removeCallbacks in cancel() removes exactly the pending post. The
     * m_isPending check drops a run that was cancelled after being dequeued. Flags are cleared
     * before m_fn, so m_fn can schedule again.
     */
    private final Runnable m_task = new Runnable() {
        @Override
        public void run() {
            if (DispatcherCaller.this.m_isPending) {
                DispatcherCaller.this.m_isPending = false;
                DispatcherCaller.this.m_isOverridePending = false;
                DispatcherCaller.this.m_fn.run();
            }
        }
    };

    /**
     * Calls the target as soon as possible on the UI thread, unless an override call is pending.
     */
    public void callNow() {
        // While an override is pending this call is ignored, so the override delay acts as a
        // minimum.
        if (!m_isOverridePending) {
            cancel();
            m_isPending = true;
            m_handler.post(m_task);
        }
    }

    /**
     * Calls the target after a timer interval.
     * There can only be one outstanding pending call.
     */
    public void callSoon() {
        if (!m_isOverridePending) {
            cancel();
            m_isPending = true;
            m_handler.postDelayed(m_task, m_millisecondInterval);
        }
    }

    /**
     * Ensures the next call to the target is at least the specified milliseconds from now.
     * @param millisecondDelayFromNow An override delay for this call only.
     */
    public void callSoonOverride(long millisecondDelayFromNow) {
        // Replaces any pending call, including an earlier override, so the latest override delay
        // wins even when it is shorter.
        cancel();
        m_isPending = true;
        m_isOverridePending = true;
        m_handler.postDelayed(m_task, millisecondDelayFromNow);
    }

    /**
     * Clears: the next (pending) call to the target, and also the override time.
     */
    public void cancel() {
        m_isPending = false;
        m_isOverridePending = false;
        m_handler.removeCallbacks(m_task);
    }

    /**
     * Gets a value indicating whether this instance is waiting until the delay interval before calling the target.
     */
    public boolean isPending() {
        return m_isPending;
    }

    /**
     * Read and written without locks; m_task reads them on the main thread.
     */
    boolean m_isPending;
    /**
     * True while the pending call was scheduled with an override delay.
     */
    boolean m_isOverridePending;
}
