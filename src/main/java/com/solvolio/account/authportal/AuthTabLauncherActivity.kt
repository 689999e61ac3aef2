/*
 * Launches a browser Auth Tab for a given URL inside a chosen browser package, then passes the
 * outcome to AuthPortal and closes itself. Callers build the starting intent with createIntent,
 * which packs the URL, browser package, ephemeral flag and pending token as extras. onCreate reads
 * those extras back and starts the tab only on first creation. The result callback forwards the
 * result code, result URI and pending token to handleAuthTabResult and then finishes.
 */
package com.solvolio.account.authportal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.browser.auth.AuthTabIntent
import androidx.browser.auth.AuthTabIntent.AuthResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hosts the short-lived Auth Tab.
 */
@AndroidEntryPoint
class AuthTabLauncherActivity : Hilt_AuthTabLauncherActivity() {

    @Inject
    lateinit var authPortal: AuthPortal

    private lateinit var authTabLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered on every onCreate, recreation included, so a result arriving
        // after the activity is rebuilt still reaches onAuthResult.
        authTabLauncher = AuthTabIntent.registerActivityResultLauncher(this) { authResult ->
            onAuthResult(authResult)
        }

        // After recreation the tab is already open, and launching again would open a second one.
        if (savedInstanceState != null) return

        val authUrl = intent.getStringExtra(EXTRA_AUTH_URL)
        val browserPackage = intent.getStringExtra(EXTRA_BROWSER_PACKAGE)
        // With a missing extra the activity closes without calling AuthPortal at all.
        if (authUrl == null || browserPackage == null) {
            finish()
            return
        }

        val authTabIntent = AuthTabIntent.Builder()
            .setEphemeralBrowsingEnabled(intent.getBooleanExtra(EXTRA_EPHEMERAL, false))
            .build()
        authTabIntent.intent.setPackage(browserPackage)
        // The third argument is the redirect scheme the Auth Tab watches for to return its result.
        authTabIntent.launch(authTabLauncher, Uri.parse(authUrl), "logosauth")
    }

    private fun onAuthResult(result: AuthResult) {
        // The pending token is read from the launch intent and is null if createIntent was not
        // used.
        authPortal.handleAuthTabResult(
            result.resultCode,
            result.resultUri,
            intent.getStringExtra(EXTRA_PENDING_TOKEN),
        )
        finish()
    }

    companion object {
        private const val EXTRA_AUTH_URL = "AuthUrl"
        private const val EXTRA_BROWSER_PACKAGE = "BrowserPackage"
        private const val EXTRA_EPHEMERAL = "Ephemeral"
        private const val EXTRA_PENDING_TOKEN = "PendingToken"

        fun createIntent(
            context: Context,
            authUrl: String,
            browserPackage: String,
            useEphemeralBrowsing: Boolean,
            pendingToken: String,
        ): Intent =
            Intent(context, AuthTabLauncherActivity::class.java)
                .putExtra(EXTRA_AUTH_URL, authUrl)
                .putExtra(EXTRA_BROWSER_PACKAGE, browserPackage)
                .putExtra(EXTRA_EPHEMERAL, useEphemeralBrowsing)
                .putExtra(EXTRA_PENDING_TOKEN, pendingToken)
    }
}
