/*
 * Supplies a Context for UI work from anywhere: the activity most recently created or resumed, or
 * the application context when none is held. An ActivityLifecycleObserver attached to an
 * activity's lifecycle updates the shared currentContext on create, resume and stop. The reference
 * is weak, so an activity that is gone can still be collected, and the getter then falls back to
 * the application context.
 */
package com.solvolio.architecture

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.solvolio.core.utility.ApplicationUtility
import java.lang.ref.WeakReference

object UIContextHolder
{
    val context : Context
    get()
    {
        // Null both when nothing is held and when the held activity has been collected.
        val context = currentContext?.get()

        return context ?: ApplicationUtility.getApplicationContext()
    }

    class ActivityLifecycleObserver (val activity: Activity) : LifecycleObserver
    {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun create ()
        {
            Log.d(
                "UIContextHolder", String.format(
                    "Setting UI Context onCreate : %s",
                    activity.javaClass.simpleName
                )
            )

            currentContext = WeakReference(activity)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun resume ()
        {
            Log.d(
                "UIContextHolder", String.format(
                    "Setting UI Context onResume: %s",
                    activity.javaClass.simpleName
                )
            )
            currentContext = WeakReference(activity)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun stop ()
        {
            Log.d(
                "UIContextHolder", String.format(
                    "Releasing UI Context: %s",
                    activity.javaClass.simpleName
                )
            )

            // Clears only if this activity is still the held one; when A resumes, then B resumes,
            // then A stops, B stays held.
            if (currentContext?.get() == activity)
            {
                currentContext = null
                Log.w("UIContextHolder", "UI Context is temporarily null so application context will be used")
            }
        }
    }

    private var currentContext: WeakReference<Context>? = null
}
