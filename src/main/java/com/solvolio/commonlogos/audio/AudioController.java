/*
 * Keeps one process-wide connection to LogosAudioService and turns UI calls into requests to it.
 * bindToAudioService hands the service a shared ServiceConnection, whose callbacks set or clear
 * the binder; state queries such as isPlaying read that binder and fall back to a default while it
 * is null. Commands such as play, pause, skip and speed change do not go through the binder but
 * travel as explicit intents to startService, so they do not depend on being bound. Actions passed
 * to runWhenConnected before a connection exists are queued under a lock and run in order once the
 * service connects.
 */
package com.solvolio.commonlogos.audio;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvolio.core.utility.ApplicationUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Allows binding to the AudioService, and provides methods to send commands to the service to navigate or manipulate
 * playing audio. This is intended to be a singleton.
 *
 * Should use the audio controllers on this class to send instructions to the LogosAudioService, such as Play or Pause.
 */
public final class AudioController implements IAudioController
{
    private static final String LOG_TAG = "AudioController";

    /** Singleton instance */
    private static final AudioController s_instance = new AudioController();

    /** Backing field for whether the activity is bound to the Audio Service */
    private volatile LogosAudioService.LogosAudioBinder m_binder;
    /**
     * Guards the binder together with the pending-action queue, so an action is never added to the
     * queue after that queue has already been drained for the current connection.
     */
    private final Object m_serviceConnectionLock = new Object();

    /**
     * Actions waiting for a connection; onServiceConnected copies and clears them under the lock,
     * then runs them in the order they were added.
     */
    private final List<Runnable> m_pendingServiceConnectedActions = new ArrayList<>();

    /**
     * A single connection object is shared, so unbindService in unbindFromAudioService releases
     * the same binding that bindToAudioService made.
     */
    private final ServiceConnection m_serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            synchronized (m_serviceConnectionLock)
            {
                // With the binder cleared, the state queries report not started, and later
                // runWhenConnected actions go back into the queue until the service connects
                // again.
                m_binder = null;
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // The service must return its own binder type; any other IBinder fails this cast with
            // a ClassCastException.
            LogosAudioService.LogosAudioBinder binder = (LogosAudioService.LogosAudioBinder) service;
            List<Runnable> pendingActions;
            synchronized (m_serviceConnectionLock)
            {
                m_binder = binder;
                // The queue is copied under the lock so the actions can run after the lock is
                // released, which keeps a slow action from blocking other threads calling
                // runWhenConnected.
                pendingActions = new ArrayList<>(m_pendingServiceConnectedActions);
                m_pendingServiceConnectedActions.clear();
            }

            // Every new connection reattaches the read-along manager's mark listener before any
            // queued action runs.
            binder.setAudioMarkListener(ReadAlongResourceManager.getInstance().getAudioMarkListener());
            for (Runnable action : pendingActions)
            {
                // A failing action is logged and skipped, so the remaining queued actions still
                // run.
                try
                {
                    action.run();
                }
                catch (RuntimeException e)
                {
                    Log.e(LOG_TAG, "runWhenConnected action failed", e);
                }
            }
        }
    };

    public static AudioController getInstance()
    {
        return s_instance;
    }

    private AudioController()
    {
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the binder only arrives later in
     * onServiceConnected, so code that needs it right after binding should go through
     * runWhenConnected.
     */
    public void bindToAudioService(Activity activity)
    {
        final ComponentName name = new ComponentName(activity, LogosAudioService.class);
        Intent intent = new Intent();
        intent.setComponent(name);
        intent.setPackage(ApplicationUtility.getPackageName());

        activity.bindService(intent, m_serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * unbindService does not call onServiceDisconnected, so the binder is cleared here by hand;
     * any queued actions stay queued.
     */
    public void unbindFromAudioService(Activity activity)
    {
        activity.unbindService(m_serviceConnection);
        synchronized (m_serviceConnectionLock)
        {
            m_binder = null;
        }
    }

    public AudioDataSource getCurrentAudioDataSource()
    {
        return m_binder != null ? m_binder.getAudioDataSource() : null;
    }

    /**
     * Returns True if an audio source has been created in the LogosAudioService (though may not actually be playing due
     * to audio focus or other reasons).
     */
    public boolean isStarted()
    {
        return m_binder != null && m_binder.getState() != LogosAudioService.LogosAudioState.STOPPED;
    }

    /**
     * Not the negation of isStarted: both return false while no binder is connected.
     */
    public boolean isStopped()
    {
        return m_binder != null && m_binder.getState() == LogosAudioService.LogosAudioState.STOPPED;
    }

    public boolean isLoading()
    {
        return m_binder != null && m_binder.getState() == LogosAudioService.LogosAudioState.LOADING;
    }

    @Override
    public boolean isPlaying()
    {
        return m_binder != null && m_binder.getState() == LogosAudioService.LogosAudioState.PLAYING;
    }

    public Integer getCurrentIndexedOffset()
    {
        return m_binder != null ? m_binder.getCurrentIndexedOffset() : null;
    }

    /**
     * Falls back to normal speed 1 while unbound.
     */
    public float getPlaybackSpeed()
    {
        return m_binder != null ? m_binder.getPlaybackSpeed() : 1f;
    }

    /**
     * Returns false without touching the views while unbound, so the caller knows the scrubber was
     * not connected.
     */
    public boolean connectScrubber(TextView currentTimeTextView,
                                   TextView totalTimeTextView,
                                   SeekBar seekBar,
                                   TextView currentChapterTitle)
    {
        if (m_binder == null)
        {
            return false;
        }
        else
        {
            m_binder.connectScrubber(currentTimeTextView, totalTimeTextView, seekBar, currentChapterTitle);
            return true;
        }
    }

    /**
     * Broadcasts an override title and long title for the audio being played.
     */
    @Override
    public void broadcastOverrideTitle(String overrideTitle, String overrideDescription)
    {
        // Sent as a broadcast limited to this app's package; the extras OverrideTitle and
        // OverrideTitleLong carry the two strings to any receiver registered for
        // OverrideAudioTitle.
        Intent broadcastIntent = new Intent("OverrideAudioTitle");
        broadcastIntent.putExtra("OverrideTitle", overrideTitle);
        broadcastIntent.putExtra("OverrideTitleLong", overrideDescription);
        broadcastIntent.setPackage(ApplicationUtility.getPackageName());

        ApplicationUtility.getApplicationContext().sendBroadcast(broadcastIntent);
    }

    @Override
    public void broadcastAudioFinished()
    {
        Context context = ApplicationUtility.getApplicationContext();
        Intent broadcast = new Intent("AudioFinished");
        broadcast.setPackage(ApplicationUtility.getPackageName());
        context.sendBroadcast(broadcast);
    }

    @Override
    public void requestNavigation(AudioDataSource data, AudioRequest request)
    {
        // The data source and the request travel as Parcelable extras, so the service gets copies
        // rebuilt from their parcels; only what writeToParcel writes survives, e.g. a
        // MediaResourceAudioDataSource arrives holding just its resource id and has to be prepared
        // again.
        Context context = ApplicationUtility.getApplicationContext();

        ComponentName cn = new ComponentName(context, LogosAudioService.class);
        Intent navIntent = new Intent("com.solvolio.action.NAVIGATE_AUDIO");
        navIntent.putExtra("com.solvolio.extra.AUDIO_DATA_SOURCE", data);
        navIntent.putExtra("com.solvolio.extra.AUDIO_REQUEST", request);
        navIntent.setPackage(ApplicationUtility.getPackageName());
        navIntent.setComponent(cn);
        context.startService(navIntent);
    }

    public void requestMetadata()
    {
        // Only this request catches the IllegalStateException from startService; the other request
        // methods let it reach their caller.
        try
        {
            sendIntent("com.solvolio.action.REQUEST_METADATA");
        }
        catch(IllegalStateException e)
        {
            //Sometimes this is being called when the app is in the background, which is not allowed
            Log.w(LOG_TAG, "Error trying to request metadata - possibly trying to sendIntent while in background, " +
                    "which should not happen", e);
        }
    }

    public void requestTogglePlayback()
    {
        sendIntent("com.solvolio.action.TOGGLE_PLAYBACK");
    }

    @Override
    public void requestPlay()
    {
        sendIntent("com.solvolio.action.PLAY");
    }

    @Override
    public void requestPause()
    {
        sendIntent("com.solvolio.action.PAUSE");
    }

    public void requestStop()
    {
        sendIntent("com.solvolio.action.STOP");
    }

    public void requestSkipForwardTrack()
    {
        sendIntent("com.solvolio.action.ACTION_SKIP_FORWARD_TRACK");
    }

    public void requestSkipBackTrack()
    {
        sendIntent("com.solvolio.action.ACTION_SKIP_BACK_TRACK");
    }

    public void requestSeekForwardIncrement()
    {
        sendIntent("com.solvolio.action.SEEK_FORWARD_INCREMENT");
    }

    public void requestSeekBackIncrement()
    {
        sendIntent("com.solvolio.action.SEEK_BACK_INCREMENT");
    }

    public void requestChangePlaybackSpeed(float newSpeed)
    {
        Bundle actionExtras = new Bundle();
        // The speed goes into a Bundle, and sendIntent merges that Bundle into the intent's
        // extras.
        actionExtras.putFloat("com.solvolio.action.ACTION_EXTRAS", newSpeed);
        sendIntent("com.solvolio.action.PLAYBACK_SPEED_CHANGE_REQUESTED", actionExtras);
    }

    /**
     * Does nothing while unbound; the next onServiceConnected installs the read-along manager's
     * listener, not the one passed here.
     */
    protected void setAudioMarkListener(AudioMarkListener listener)
    {
        if (m_binder != null)
        {
            m_binder.setAudioMarkListener(listener);
        }
    }

    /**
     * Runs an action once the activity is bound (immediately if already bound)
     */
    public void runWhenConnected(Runnable action)
    {
        // The null check and the enqueue share a lock with onServiceConnected, so an action is
        // either queued before the drain or sees the binder and runs at once, and is never lost in
        // between.
        synchronized (m_serviceConnectionLock)
        {
            if (m_binder == null)
            {
                m_pendingServiceConnectedActions.add(action);
                return;
            }
        }

        // Runs on the caller's thread outside the lock, whereas queued actions run on the thread
        // that delivers onServiceConnected.
        action.run();
    }

    private void sendIntent(String action)
    {
        sendIntent(action, null);
    }

    /**
     * Targets LogosAudioService explicitly by component and package; startService creates the
     * service if needed and hands it the action, and extras are merged only when a bundle is
     * given.
     */
    private void sendIntent(String action, Bundle actionExtras)
    {
        Context context = ApplicationUtility.getApplicationContext();
        ComponentName cn = new ComponentName(context, LogosAudioService.class);
        Intent audioServiceIntent = new Intent(action);
        audioServiceIntent.setPackage(ApplicationUtility.getPackageName());
        if (actionExtras != null)
        {
            audioServiceIntent.putExtras(actionExtras);
        }
        audioServiceIntent.setComponent(cn);
        context.startService(audioServiceIntent);
    }

}
