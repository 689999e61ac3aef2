/*
 * Provides a base listener for cast session lifecycle events and remote media client callbacks,
 * where each session event override writes one debug log line and nothing else. The
 * RemoteMediaClient.Callback methods are left to the base class.
 */
package com.solvolio.commonlogos.audio.cast

import android.util.Log
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * Adapter for [RemoteMediaClient.Callback] and cast session events that only logs each event;
 * subclasses override the events they need.
 */
open class CastListenerAdapter : RemoteMediaClient.Callback(), SessionManagerListener<CastSession> {
    /**
     * The session, id, error and reason arguments are unused in every override, so a subclass must
     * override an event itself to react to it.
     */
    override fun onSessionStarted(session: CastSession, sessionId: String) {
        Log.d(TAG, "ignoring session " + "started")
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        Log.d(TAG, "ignoring session " + "resumed")
    }

    override fun onSessionEnded(session: CastSession, error: Int) {
        Log.d(TAG, "ignoring session " + "ended")
    }

    override fun onSessionStarting(session: CastSession) {
        Log.d(TAG, "ignoring session " + "starting")
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        Log.d(TAG, "ignoring session " + "start failed")
    }

    override fun onSessionEnding(session: CastSession) {
        Log.d(TAG, "ignoring session " + "ending")
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
        Log.d(TAG, "ignoring session " + "resuming")
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        Log.d(TAG, "ignoring session " + "resume failed")
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
        Log.d(TAG, "ignoring session " + "suspended")
    }

    companion object {
        /**
         * Shared tag for all the debug log lines above.
         */
        private const val TAG = "CastListenerAdapter"
    }
}
