/*
 * Tracks whether the app is in the foreground by setting a single flag from lifecycle callbacks:
 * onStart and onResume set it, and onStop clears it. onPause leaves it set, so a started but
 * paused app still counts as foreground.
 */
package com.solvolio.commonlogos.app

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A simple helper class to determine whether or not the app is in the Foreground or not.
 * Use OurAppLifecycleObserver.isAppInForeground to check
 */
object OurAppLifecycleObserver: DefaultLifecycleObserver {
    /**
     * Starts false until the first onStart or onResume, and only this object can change it.
     */
    var isAppInForeground = false
        private set

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        Log.d("OurAppLifecycleObserver", "App in Foreground (onResume)")
        isAppInForeground = true
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        Log.d("OurAppLifecycleObserver", "App in Foreground (onStart)")
        isAppInForeground = true
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        isAppInForeground = false
        super.onStop(owner)
    }
}
