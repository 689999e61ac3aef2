/*
 * Weakly holds the Activity that was most recently created or resumed, so code without a Context
 * can still get a UI context. When no Activity is held, it falls back to the application context.
 * An ActivityLifecycleObserver attached to each Activity sets the reference on create and resume.
 * On stop it clears the reference only if that Activity is still the one held.
 */
package com.solvolio.core.android

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solvolio.core.utility.ApplicationUtility
import java.lang.ref.WeakReference

object UIContextHolder {

    /**
     * The reference is weak so a finished Activity can be garbage-collected even if onStop never
     * cleared it.
     */
    private var currentContext: WeakReference<Context>? = null

    fun getContext(): Context {
        val context: Context = currentContext?.get() ?: ApplicationUtility.getApplicationContext()
        return context
    }

    class ActivityLifecycleObserver(val activity: Activity) : DefaultLifecycleObserver {

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onCreate(owner: LifecycleOwner) {
            Log.d("UIContextHolder", "Setting UI Context onCreate : ${activity.javaClass.simpleName}")
            currentContext = WeakReference(activity)
        }

        override fun onResume(owner: LifecycleOwner) {
            Log.d("UIContextHolder", "Setting UI Context onResume: ${activity.javaClass.simpleName}")
            currentContext = WeakReference(activity)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onStop(owner: LifecycleOwner) {
            Log.d("UIContextHolder", "Releasing UI Context: ${activity.javaClass.simpleName}")
            // This stops a late onStop from the previous Activity from clearing the reference that
            // a newly resumed Activity just set.
            if (currentContext?.get() == activity) {
                currentContext = null
                Log.w("UIContextHolder", "UI Context is temporarily null so application context will be used")
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }
    }
}
