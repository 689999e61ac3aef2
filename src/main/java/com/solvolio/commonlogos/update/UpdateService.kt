package com.solvolio.commonlogos.update

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.IBinder
import android.util.Log
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.utility.android.ApplicationUtility
import com.solvolio.core.utility.PackageManifest
import java.time.Duration
import java.time.Instant

/**
 * IntentService runs each start intent in turn on a worker thread and stops itself once no intents
 * remain.
 */
class UpdateService : IntentService("UpdateService") {
    private var notificationId: Int = 0

    override fun onCreate() {
        super.onCreate()
        try {
            // The id comes from this service's manifest meta-data; if the service info lookup
            // fails it stays 0.
            notificationId =
                ApplicationUtility.findServiceInfo(application, UpdateService::class.java).metaData.getInt(
                    "notificationId"
                )
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "Error thrown while creating UpdateService", e)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // A missing updateAction defaults to 1, the check-for-update action, so intents from
        // createServiceIntent take the check path.
        val updateAction = intent!!.getIntExtra("updateAction", 1)
        // checking for updates requires networking, so make sure we have that before we continue
        if (!ConnectivityUtility.isConnected(application)) {
            Log.i(TAG, "UpdateService requires a network connection. Terminating.")
            return
        }

        try {
            val manifest = PackageManifest.tryCreate(this)
            if (manifest != null) {
                Log.i(TAG, "App installationSource = ${manifest.installationSource}")
                // Market installs are left to the market; only other installs reach the update
                // check.
                when {
                    manifest.isInstalledFromMarket -> {
                        Log.i(
                            TAG,
                            "Installed through one of the supported markets. Auto updating is unnecessary."
                        )
                        // the market takes care of updates, so there is nothing to do here
                        stopSelf()
                    }
                    else -> {
                        Log.i(TAG, "Not installed through one of the supported markets. Continuing with auto update.")
                        // 1 is the check-for-update action
                        if (updateAction == 1) {
                            handleCheckForUpdateIntent(intent, manifest)
                        }
                    }
                }
            } else {
                Log.e(TAG, "PackageManifest was null when starting the Update Service.")
            }
        } catch (e: Exception) {
            // log the error, then exit
            Log.e(TAG, "Error starting the Update Service.", e)
        }
    }

    private fun setLastRun(time: Instant) {
        val prefs = sharedPreferences.edit()
        prefs.putLong("lastRun", time.toEpochMilli())
        prefs.apply()
    }

    private fun handleCheckForUpdateIntent(intent: Intent?, packageManifest: PackageManifest?) {
        // don't update unless we specifically request it, or if enough time has passed since last update
        val forceUpdate = intent!!.getBooleanExtra("forceUpdate", false)
        val nextRun = nextRun
        // A forced run skips the 12-hour wait. With no recorded run, nextRun falls about 12 hours
        // after the epoch, which is always past, so the first check proceeds.
        if (nextRun > Instant.now() && !forceUpdate) {
            Log.i(TAG, "Not enough time has passed since the last update. Exiting UpdateService.")
            stopSelf()
            return
        }

        // throw an exception if the channel is null, because we always expect to have a channel saved
        val channel =
            checkNotNull(channel) { "Cannot check for updates without a specified channel." }

        // get the info from the update service
        val context = applicationContext
        val updateManager = UpdateManager.create(context)
        val data = updateManager.getUpdateManifest(channel)
        // if the web call succeeded, load up the notification manager and show the notification if there is one
        if (data != null) {
            // load up the notification manager
            val notificationManager =
                UpdateNotifier.create(
                    application, notificationId, data
                )

            // check whether the update manifest is an update to the installed package
            val update = data.isUpdateToPackage(packageManifest!!)
            // A notification is posted only when the fetched manifest counts as an update to the
            // installed package.
            if (update) {
                val intent = Intent(application, UpdateActivity::class.java)
                val uri = updateManager.getDownloadURI(channel)

                intent.putExtra("apkUrl", data.url)
                intent.putExtra("updateManifest", data)
                intent.putExtra("downloadUri", uri.toString())
                notificationManager.notifyUpdateAvailable(intent)
            }
        } else {
            // if we get here, the update info couldn't be downloaded so log it and exit
            Log.i(TAG, "handleCheckForUpdateIntent failed to download update info")
        }

        // the time now is the last run we just completed
        val start = Instant.now()
        // The run time is saved even when the download failed, so the next unforced check waits 12
        // hours either way.
        setLastRun(start)
    }

    // time of the last completed run, or one millisecond before the epoch if it never ran
    private val lastRun: Instant
        get() = Instant.ofEpochMilli(sharedPreferences.getLong("lastRun", -1))

    // the next run is due 12 hours after the last run
    private val nextRun: Instant
        get() = lastRun.plus(Duration.ofHours(12))

    /**
     * Falls back to "stable" when no channel has been saved.
     */
    private val channel: String?
        get() = sharedPreferences.getString("updateChannel", "stable")

    /**
     * The same "autoUpdate" file UpdateUtility reads, so both see the same channel.
     */
    private val sharedPreferences: SharedPreferences
        get() = applicationContext.getSharedPreferences("autoUpdate", Context.MODE_PRIVATE)!!

    /**
     * Used only as a started service; bind requests get no binder.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    // utility method to make it easy to construct an intent for the Update Service
    companion object {
        private val TAG = UpdateService::class.qualifiedName!!
        fun createServiceIntent(context: Context?, forceUpdate: Boolean): Intent {
            return Intent(context, UpdateService::class.java).apply {
                // The extra is added only when true; getBooleanExtra defaults to false, so a
                // missing extra and false behave alike.
                if (forceUpdate) {
                    putExtra("forceUpdate", forceUpdate)
                }
            }
        }
    }
}
