/*
 * Declares an Android Service that accepts no bindings, since onBind returns null, plus a helper
 * that turns the component off in the package manager.
 */
package com.solvolio.account

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder

class LansavioAuthenticatorService : Service() {
    override fun onBind(intent: Intent): IBinder? = null

    companion object {
        /**
         * Disables this service component without killing the app.
         */
        fun disable(context: Context) {
            // DONT_KILL_APP keeps the running process alive, and the disabled state lasts until it
            // is changed again.
            context.packageManager.setComponentEnabledSetting(
                ComponentName(
                    context.packageName,
                    checkNotNull(LansavioAuthenticatorService::class.qualifiedName),
                ),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP,
            )
        }
    }
}
