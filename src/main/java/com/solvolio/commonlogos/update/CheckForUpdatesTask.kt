/*
 * Checks for an app update on a given channel and reports the outcome to a listener. The factory
 * builds a PackageManifest for the installed package. The background step fetches the remote
 * UpdateManifest through UpdateManager. The completion step compares that manifest with the
 * installed package and calls the listener. The listener is read only at completion, so it must be
 * set before the task finishes.
 */
package com.solvolio.commonlogos.update

import android.content.Context
import android.util.Log

import com.solvolio.core.utility.PackageManifest
import com.solvolio.utility.asyncwork.OurAsyncTask

class CheckForUpdatesTask(
    private val context: Context,
    private val packageManifest: PackageManifest,
    private val channel: String
): OurAsyncTask<Void?, Void?, UpdateManifest?>() {

    companion object {
        private const val TAG = "javaClass"

        /**
         * Returns null instead of a task when PackageManifest.tryCreate gives null, so callers
         * must check the result before running it.
         */
        fun create(context: Context, channel: String): CheckForUpdatesTask? {
            val packageManifest = PackageManifest.tryCreate(context)
            if (packageManifest != null) {
                return CheckForUpdatesTask(context, packageManifest, channel)
            } else {
                Log.e(TAG, "CheckForUpdatesTask: Couldn't create PackageManifest")
                return null
            }
        }
    }

    var listener: CheckForUpdatesListener? = null

    /**
     * A fresh UpdateManager is built from the context's service metadata on every run; a null
     * return from it means the download failed.
     */
    override fun doInBackground(vararg params: Void?): UpdateManifest? {
        val updateManager = UpdateManager.create(context)
        return updateManager.getUpdateManifest(channel)
    }

    override fun onPostExecute(remoteUpdateManifest: UpdateManifest?) {
        super.onPostExecute(remoteUpdateManifest)

        // Without a listener the result is silently dropped.
        if (listener == null) return

        // A null manifest is reported as a failed check; otherwise updatesAvailable is computed by
        // UpdateManifest.isUpdateToPackage.
        if (remoteUpdateManifest != null) {
            listener!!.onUpdateManifestLoaded(
                remoteUpdateManifest,
                channel,
                remoteUpdateManifest.isUpdateToPackage(packageManifest)
            )
        } else {
            listener!!.onUpdateCheckFailed()
        }
    }

    interface CheckForUpdatesListener {
        fun onUpdateManifestLoaded(manifest: UpdateManifest, channel: String, updatesAvailable: Boolean)
        fun onUpdateCheckFailed()
    }
}
