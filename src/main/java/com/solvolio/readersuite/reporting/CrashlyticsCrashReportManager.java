/*
 * Sends the app's crash data, log lines, warnings, user id and custom keys to Firebase
 * Crashlytics, and lets listeners run just before an uncaught exception ends the process. Every
 * reporting call does nothing until initialize has run, except setUserId, which stores the id so
 * initialize can apply it. initialize turns collection on, calls native setup, and five seconds
 * later installs a default uncaught-exception handler. That handler notifies the listeners and
 * then hands the crash to whichever handler was in place before. shutdown and finalize call the
 * native shutdown only after initialization.
 */
package com.solvolio.readersuite.reporting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.solvolio.commonlogos.reporting.CrashReportManager;
import com.solvolio.commonlogos.reporting.OnCrashingListener;
import com.solvolio.utility.UsedByNative;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Class for Crashlytics implementation of {@link CrashReportManager}.
 */

@UsedByNative
public class CrashlyticsCrashReportManager implements CrashReportManager {
    private static final String TAG = "CrashlyticsCrashReportManager";
    /**
     * Constant gate: while false, initialize returns at once and setUserId stores nothing, so no
     * call reaches Crashlytics or native code.
     */
    private static final boolean enableCrashlytics = true;
    private final List<OnCrashingListener> m_listeners = new ArrayList<>();
    /**
     * Keeps the handler that was the default before this class installed its own, so crashes still
     * reach it once the listeners have run.
     */
    private static Thread.UncaughtExceptionHandler s_defaultUncaughtExceptionHandler;
    /**
     * Set once by initialize and never reset, not even by shutdown, so every reporting method
     * stays active for the life of the instance.
     */
    private boolean m_initialized;
    private String m_userId;

    @Override
    public void addOnCrashingListener(OnCrashingListener listener) {
        m_listeners.add(listener);
    }

    @SuppressLint("LogNotTimber")
    @Override
    public void initialize(Context context) {
        // Repeat calls return here, so collection, native setup and the listener timer happen only
        // once per instance.
        if (!enableCrashlytics || m_initialized) {
            return;
        }

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enableCrashlytics);
        m_initialized = true;

        // Applies an id that setUserId stored before initialization. m_initialized is already true
        // at this point, so the call goes straight to Crashlytics.
        if (m_userId != null)
            setUserId(m_userId);

        NativeInit();

        preparePreCrashListener();
    }

    private static native void NativeInit();

    @SuppressLint("LogNotTimber")
    @Override
    protected void finalize() throws Throwable {
        Log.d(TAG, "Shutting down CrashlyticsCrashReportManager");
        // Native shutdown runs from finalization only when initialize completed on this instance.
        if (m_initialized)
            shutdown();

        super.finalize();
    }

    public void shutdown() {
        if (enableCrashlytics && m_initialized) {
            NativeShutdown();
        }
    }

    private static native void NativeShutdown();

    @Override
    public void logMessage(int level, String tag, String message) {
        if (!enableCrashlytics || !m_initialized)
            return;

        // Only the message text is sent; level and tag are dropped.
        FirebaseCrashlytics.getInstance().log(message);
    }

    @Override
    public void reportWarning(int level, String tag, String message) {
        if (!enableCrashlytics || !m_initialized)
            return;

        FirebaseCrashlytics.getInstance().log(message);

        // Record an exception so the logged message gets reported.
        Throwable e = new RuntimeException("See FirebaseCrashlytics logging message");

        // Remove the reportWarning stack frames from the top of the trace.
        LinkedList<StackTraceElement> stackTrace = new LinkedList<>(Arrays.asList(e.getStackTrace()));
        // The exception was created in this method, so its top frame is reportWarning and at least
        // one frame is popped. Popping continues past any further frames named reportWarning, so
        // the trace then starts at the first other caller.
        while (stackTrace.peek().getMethodName().equals("reportWarning")) {
            stackTrace.pop();
        }
        // If popping emptied the list, the full original trace is kept.
        if (!stackTrace.isEmpty()) {
            e.setStackTrace(stackTrace.toArray(new StackTraceElement[0]));
        }
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    @Override
    public void reportException(Throwable e) {
        if (!enableCrashlytics || !m_initialized)
            return;

        FirebaseCrashlytics.getInstance().recordException(e);
    }

    @Override
    public void setUserId(String userId) {
        if (!enableCrashlytics)
            return;

        // Held until initialize() applies it.
        if (!m_initialized) {
            m_userId = userId;
            return;
        }

        FirebaseCrashlytics.getInstance().setUserId(userId);
    }

    @Override
    public void setKeyValuePair(String key, String value) {
        if (!enableCrashlytics || !m_initialized) {
            return;
        }

        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    private void preparePreCrashListener() {
        // The handler is installed on the Timer's own thread after 5000 ms. Uncaught exceptions
        // thrown before then skip the listeners.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                initializePreCrashListener();
            }
        }, 5000);
    }

    private void initializePreCrashListener() {
        // The current default is captured before it is replaced, so the new handler can forward to
        // it.
        s_defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            try {
                // The loop sits inside one try, so a listener that throws stops the remaining
                // listeners from being called.
                for (OnCrashingListener listener : m_listeners) {
                    listener.onCrashing();
                }
            }
            catch (Exception exception) {
                Log.e(TAG, "Exception caught in crash listener", exception);
                // This handler is installed only by initialize, so m_initialized is true here and
                // the exception is actually recorded.
                reportException(exception);
            }

            // Runs after the listeners even when one of them threw, so the previous handler still
            // receives the original crash.
            s_defaultUncaughtExceptionHandler.uncaughtException(thread, e);
        });
    }
}
