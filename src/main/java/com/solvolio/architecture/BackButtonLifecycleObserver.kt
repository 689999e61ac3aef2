/*
 * Registers a back button listener with the hosting activity while the lifecycle is resumed, and
 * removes it on pause. resume subscribes only if no subscription is held, canGoBack returns true
 * and the activity implements IBackButtonHandler. Each back press then runs goBack and returns its
 * result as an already completed future. pause drops the subscription so the next resume can
 * register again.
 */
package com.solvolio.architecture

import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.solvolio.commonlogos.app.IBackButtonHandler
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.core.utility.subscription.Subscription
import java.util.concurrent.CompletableFuture

class BackButtonLifecycleObserver(
    private val activity: FragmentActivity?,
    private val canGoBack: () -> Boolean,
    goBackWithSuccess: () -> Boolean
) : LifecycleObserver {

    /**
     * Convenience form that always allows going back, runs simpleGoBack and always reports
     * success.
     */
    constructor(activity: FragmentActivity?, simpleGoBack: () -> Unit) : this(
        activity,
        { true },
        { simpleGoBack().let { true } }
    )

    private val goBack: () -> Boolean = goBackWithSuccess

    private var backButtonSubscription: Subscription? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        if (backButtonSubscription == null && canGoBack()) {
            activity?.let {
                if (it is IBackButtonHandler) {
                    backButtonSubscription = it.addBackButtonListener(
                        object : IBackButtonListener {
                            override fun onBackPressed(): CompletableFuture<Boolean> = CompletableFuture.completedFuture(goBack.invoke())
                            override fun onBackLongPressed() = false
                        }
                    )
                } else {
                    Log.w(TAG, "Failed to add back button functionality for activity ${it.javaClass.simpleName}")
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        backButtonSubscription?.unsubscribe()
        // Clearing the field lets the null check in resume subscribe again on the next resume.
        backButtonSubscription = null
    }

    companion object {
        private const val TAG = "BackButtonLifecycleObserver"
    }
}
