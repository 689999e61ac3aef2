package com.solvolio.core.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import com.solvolio.core.utility.DispatcherCaller;
import com.solvolio.core.utility.date.TimeUtility;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.collections.CollectionsKt;

/**
 * Tracks application life-cycle and notifies about application session changes such as the start of a new session
 * or going to sleep due to inactivity.
 */
public final class SessionManager
{
    /**
     * The interval of time during which we keep assuming that this is not a new session.
     * <p>
     * Suppose that the application is <b>deactivated</b> (moved to background). We still say we are in the same session
     * as long as the application gets re-activated within <b>SESSION_TIMEOUT</b> time.
     */
    private static final long SESSION_TIMEOUT = TimeUtility.hoursToMilliseconds(1);

    /**
     * The time after which the application goes to sleep due to inactivity.
     * <p>
     * Inactivity state means that the application stays <b>activated</b> (in foreground), but the user has not
     * interacted with it for longer than <b>INACTIVITY_TIMEOUT</b> time.
     */
    private static final long INACTIVITY_TIMEOUT = TimeUtility.minutesToMilliseconds(10);

    /**
     * Passed to deactivation and inactivity listeners, since no started activity exists at that
     * point.
     */
    @NonNull
    private final Context m_app;

    /**
     * Listeners may be added or removed from any thread. Each notification loop iterates over a
     * snapshot copy, so a listener can remove itself while being notified.
     */
    @NonNull
    private final Collection<OnSessionListener> m_listeners;

    /** The caller used to handle inactivity timeout. */
    @NonNull
    private final DispatcherCaller m_inactivityCaller;

    /** The handler used to handle deactivation immediately. */
    @NonNull
    private final Handler m_handler;

    /** Determines whether the application is in an active state (has at least a single activity in started state). */
    private boolean m_isActive;

    /** The number of activities in started state. */
    private int m_activities;

    /**
     * The time at which the application was deactivated (moved to background).
     * <p>
     * The value is measured in milliseconds elapsed since boot. A value of <code>0</code> denotes that there was no
     * previous deactivation.
     *
     * @see SystemClock#elapsedRealtime()
     */
    private long m_timeDeactivated;

    /**
     * Initiates a new instance of this class for the specified application.
     *
     * @param application Android application.
     */
    public SessionManager(@NonNull Context application)
    {
        m_app = application;
        m_listeners = new ConcurrentLinkedQueue<>();
        m_inactivityCaller = new DispatcherCaller(INACTIVITY_TIMEOUT, m_handleInactivity);
        m_handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Adds specified listener.
     *
     * @param listener The listener to be added.
     */
    public void addListener(@NonNull OnSessionListener listener)
    {
        m_listeners.add(listener);
    }

    /**
     * Removes specified listener.
     *
     * @param listener The listener to be removed.
     */
    public void removeListener(@NonNull OnSessionListener listener)
    {
        m_listeners.remove(listener);
    }

    /**
     * Must be called when activity starts.
     *
     * @param activity The activity.
     */
    public void onActivityStarted(@NonNull Activity activity)
    {
        // Null throws IllegalArgumentException despite the annotation.
        if (activity == null)
        {
            throw new IllegalArgumentException();
        }

        Log.d("SessionManager", "Activity started: " + activity);
        // This is a count, not a flag. The next activity can start before the previous one stops,
        // so the count briefly reaches 2.
        ++m_activities;

        if (!m_isActive)
        {
            m_isActive = true;
            // Cancels a pending inactivity callback so it does not fire after the app comes back.
            m_inactivityCaller.cancel();

            // A new session begins if the app was never deactivated or was away longer than one
            // hour. For example, deactivated at 10,000 ms and reactivated at 3,700,000 ms gives
            // 3,690,000 > 3,600,000, so this is a new session.
            boolean isNewSession = m_timeDeactivated == 0 ||
                SystemClock.elapsedRealtime() - m_timeDeactivated > SESSION_TIMEOUT;
            Log.i("SessionManager", "Application activated, isNewSession = " + isNewSession);

            // Notify listeners about application activation
            for (OnSessionListener listener : CollectionsKt.toList(m_listeners))
            {
                listener.onApplicationActivated(activity, isNewSession);
            }
        }
    }

    /**
     * Must be called when activity stops.
     *
     * @param activity The activity.
     */
    public void onActivityStopped(@NonNull Activity activity)
    {
        if (activity == null)
        {
            throw new IllegalArgumentException();
        }

        Log.d("SessionManager", "Activity stopped: " + activity);
        --m_activities;

        if (m_activities == 0)
        {
            // Deactivation is deferred to the main looper so an activity starting right after this
            // stop, such as on rotation, can raise the count first. If posting fails, it runs
            // inline.
            if (!m_handler.post(m_handleDeactivation))
                m_handleDeactivation.run();
        }
    }

    /** Handles application deactivation and starts inactivity timeout. */
    private final Runnable m_handleDeactivation = new Runnable()
    {
        @Override
        public void run()
        {
            // Re-checked because an activity may have started between the post and this run.
            if (m_activities == 0)
            {
                m_isActive = false;
                m_timeDeactivated = SystemClock.elapsedRealtime();
                // Schedules m_handleInactivity through the caller built with INACTIVITY_TIMEOUT.
                m_inactivityCaller.callSoon();

                Log.i("SessionManager", "Application deactivated");

                // Notify listeners about application deactivation
                for (OnSessionListener listener : CollectionsKt.toList(m_listeners))
                {
                    listener.onApplicationDeactivated(m_app);
                }
            }
        }
    };

    /** Handles application inactivity, which can happen after inactivity timeout. */
    private final Runnable m_handleInactivity = new Runnable()
    {
        @Override
        public void run()
        {
            // Does nothing if the app was reactivated before the callback ran.
            if (!m_isActive)
            {
                Log.i("SessionManager", "Application is now inactive");

                // Notify listeners about application inactivity
                for (OnSessionListener listener : CollectionsKt.toList(m_listeners))
                {
                    listener.onApplicationInactivity(m_app);
                }
            }
        }
    };
}
