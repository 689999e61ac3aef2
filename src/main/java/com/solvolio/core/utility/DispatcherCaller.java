package com.solvolio.core.utility;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls a method after a fixed delay, or immediately, operating on the UI thread.
 */
public final class DispatcherCaller {
    /**
     * DispatcherCaller Constructor.
     * @param millisecondInterval Delay until given callback is called.
     * @param fn Callback method to call.
     */
    public DispatcherCaller(long millisecondInterval, Runnable fn) {
        if (fn == null) {
            throw new IllegalArgumentException("fn");
        }

        m_millisecondInterval = millisecondInterval;
        m_fn = fn;
        // Bound to the main looper, so fn always runs on the UI thread whatever thread schedules
        // it.
        m_handler = new Handler(Looper.getMainLooper());
        // Runs fn only while a call is still pending, and clears both flags first so that fn can
        // schedule itself again.
        m_task = () -> {
            if (m_isPending) {
                m_isPending = false;
                m_isOverridePending = false;
                m_fn.run();
            }
        };
    }

    public boolean isPending() {
        return m_isPending;
    }

    /**
     * Calls the given callback immediately.
     */
    public void callNow() {
        // Ignored while an override call is pending; only callSoonOverride or cancel replace it.
        if (!m_isOverridePending) {
            cancel();
            m_isPending = true;
            m_handler.post(m_task);
        }
    }

    /**
     * Calls the given callback after the interval supplied to the constructor.
     */
    public void callSoon() {
        if (!m_isOverridePending) {
            // Each call cancels the previous one, so repeated calls run fn once, one interval
            // after the last call.
            cancel();
            m_isPending = true;
            m_handler.postDelayed(m_task, m_millisecondInterval);
        }
    }

    /**
     * Calls the given callback using the given delay.
     */
    public void callSoonOverride(long interval) {
        cancel();
        m_isPending = true;
        m_isOverridePending = true;
        m_handler.postDelayed(m_task, interval);
    }

    /**
     * Cancels any pending calls to the given callback.
     */
    public void cancel() {
        m_isPending = false;
        m_isOverridePending = false;
        m_handler.removeCallbacks(m_task);
    }



    final long m_millisecondInterval;
    final Handler m_handler;
    final Runnable m_fn;
    private final Runnable m_task;
    boolean m_isPending;
    boolean m_isOverridePending;
}
