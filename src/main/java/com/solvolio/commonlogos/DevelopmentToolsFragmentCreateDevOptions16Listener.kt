/*
 * Handles the result of fetching the Firebase messaging token. If the task failed, it only logs a
 * warning. If Google Play Services is not available on the fragment's activity, it shows the
 * platform's resolution dialog when the error is user-resolvable, and otherwise a plain alert that
 * includes the result code. Only when the services are available is the token read, logged at
 * debug level and shown in a dialog whose Copy button puts it on the clipboard. requireActivity
 * and requireContext throw if the fragment is detached at the moment they run.
 */
package com.solvolio.commonlogos

import android.app.AlertDialog
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.solvolio.utility.android.ClipboardUtility

internal class DevelopmentToolsFragmentCreateDevOptions16Listener(
    private val fragment: DevelopmentToolsFragment
) :

    OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        // Check whether the FCM registration token was retrieved
        if (!task.isSuccessful) {
            // The task's exception is logged with the message, and the user sees nothing.
            Log.w(DevelopmentToolsFragment.TAG, "getToken failed", task.exception)
            return
        }
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode =
            googleApiAvailability.isGooglePlayServicesAvailable(fragment.requireActivity())
        if (resultCode != ConnectionResult.SUCCESS) {
            // We can only get notifications if Google Play Services available
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.showErrorDialogFragment(
                    fragment.requireActivity(),
                    resultCode,
                    100
                )
            } else {
                val builder = AlertDialog.Builder(fragment.activity)
                    .setTitle("Firebase notification token")
                    .setMessage("No Google Play Services available ($resultCode), not user-resolvable.")
                builder.setPositiveButton("OK", null)
                builder.show()
            }
            // Both unavailable branches return before task.result is read, so the token is only
            // shown when Play Services reports SUCCESS.
            return
        }
        // Get the notification token
        val token = task.result
        // requireContext is called inside the Copy click handler, so the fragment must still be
        // attached when the button is tapped. Cancel just closes the dialog.
        Log.d(DevelopmentToolsFragment.TAG, "Firebase notification token: $token")

        // Display the notification token
        val alertDialog = AlertDialog.Builder(
            fragment.activity
        ).setTitle("Firebase notification token").setMessage(token)

        // Offer to copy the notification token
        alertDialog.setPositiveButton(
            "Copy"
        ) { _, _ ->
            ClipboardUtility.setPrimaryClip(
                fragment.requireContext(),
                token
            )
        }.setNegativeButton("Cancel", null).show()
    }
}
