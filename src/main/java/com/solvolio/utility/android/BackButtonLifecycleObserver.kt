/*
 * Routes the activity's back presses to goBack while the lifecycle owner is resumed. onResume
 * registers a listener through IBackButtonHandler and stores the returned Subscription, so a
 * repeated resume does not add a second listener. onPause unsubscribes and clears that
 * Subscription, which lets the next resume register again.
 */
package com.solvolio.utility.android

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solvolio.commonlogos.app.IBackButtonHandler
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.core.utility.subscription.Subscription
import java.util.concurrent.CompletableFuture

class BackButtonLifecycleObserver(
    private val activity: FragmentActivity?,
    private val canGoBack : () -> Boolean ,
    private val goBack: () -> Boolean) : DefaultLifecycleObserver {
    private var backButtonSubscription: Subscription? = null

    /**
     * Builds an observer that always allows going back. It runs simpleGoBack and then reports the
     * press as handled.
     */
    constructor(activity: FragmentActivity?, simpleGoBack: () -> Unit): this(activity, { true }, { simpleGoBack(); true })

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        // canGoBack is checked only at resume time. If it becomes true while the owner is already
        // resumed, no listener is added until the next resume.
        if (backButtonSubscription == null && canGoBack()) {
            activity?.let { activity ->
                if (activity is IBackButtonHandler) {
                    backButtonSubscription = activity
                        .addBackButtonListener(object : IBackButtonListener {
                                // goBack runs synchronously on each press, and its result becomes
                                // the value of an already-completed future.
                                override fun onBackPressed(): CompletableFuture<Boolean> =
                                    CompletableFuture.completedFuture<Boolean>(goBack())

                                override fun onBackLongPressed(): Boolean {
                                    return false
                                }
                            })
                } else {
                    // A null activity is skipped without logging; only an activity that is not an
                    // IBackButtonHandler gets this warning.
                    Log.w(TAG, "Failed to add back button functionality for activity ${activity.javaClass.simpleName}")
                }
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        backButtonSubscription?.unsubscribe()
        // Resetting to null is what allows onResume to register again.
        backButtonSubscription = null
    }

    companion object {
        private const val TAG = "BackButtonLifecycleObserver"
    }
}
