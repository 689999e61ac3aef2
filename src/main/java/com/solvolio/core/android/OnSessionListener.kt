/*
 * Callbacks for application activation, deactivation and inactivity; activation also flags a new
 * session.
 */
package com.solvolio.core.android

import android.app.Activity
import android.content.Context

interface OnSessionListener {
    fun onApplicationActivated(activity: Activity, isNewSession: Boolean)
    fun onApplicationDeactivated(appContext: Context)
    fun onApplicationInactivity(appContext: Context)
}
