/*
 * Shows a non-cancelable dialog announcing an available update, using the UpdateManifest and
 * download URI passed in the launching intent. Choosing to download opens the URI in a browser;
 * either button closes the activity.
 */
package com.solvolio.commonlogos.update

import android.os.Build

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.solvolio.commonlogos.R
import com.solvolio.utility.android.IntentUtility

class UpdateActivity: AppCompatActivity() {
    companion object {
        const val EXTRA_UPDATE_MANIFEST: String = "updateManifest"
        const val EXTRA_DOWNLOAD_URI: String = "downloadUri"
    }

    private var downloadUri: String? = null

    /**
     * The dialog is rebuilt in onResume, so it appears again each time the activity returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()

        val intent = intent
        // API 33 added the typed getSerializableExtra; older versions use the untyped call with a
        // cast. Either way a missing or wrong-typed extra throws here through the non-null
        // assertion.
        val updateManifest = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(EXTRA_UPDATE_MANIFEST, UpdateManifest::class.java)!!
        } else {
            @Suppress("DEPRECATION") (intent.getSerializableExtra(EXTRA_UPDATE_MANIFEST) as? UpdateManifest)!!
        }
        // May be null if the intent carries no download URI; the value is passed to IntentUtility
        // unchecked.
        downloadUri = intent.getStringExtra(EXTRA_DOWNLOAD_URI)

        val message = getString(R.string.update_available_text, updateManifest.versionName)

        // setCancelable(false) blocks back-press and outside-touch dismissal, so the only ways out
        // are the two buttons, and both finish the activity.
        AlertDialog.Builder(this)
            .setMessage(message)
            .setTitle(R.string.update_available_title)
            .setCancelable(false)
            .setPositiveButton(R.string.download_now) { _, _ ->
                IntentUtility.openUrlInBrowser(this, downloadUri)
                finish()
            }.setNegativeButton(R.string.later) { _, _ ->
                finish()
            }.create().show()
    }
}
