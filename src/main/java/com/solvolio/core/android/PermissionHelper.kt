package com.solvolio.core.android

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.solvolio.core.utility.ApplicationUtility

/**
 * A pure Kotlin helper utility for handling Android runtime permissions.
 *
 * This class uses the `ActivityResultLauncher` API for permission
 * requests. It's independent of specific UI patterns (like Builders or ViewModels)
 * and centralizes permission handling logic.
 *
 * @param onPermissionGranted A callback to execute if the requested permission
 *                            is granted.
 */

class PermissionHelper(private val logTag: String, private val onPermissionGranted: () -> Unit,
                       private val onPermissionDenied: () -> Unit) {

    // The launcher is created in registerWithActivity() and used to launch the system permission dialog.

    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Finishes the setup by registering with the given Activity. Call this from the
     * Activity's [onCreate][androidx.activity.ComponentActivity.onCreate] method, or when
     * initializing a UI component that requires the permission.
     *
     * @param activity The Activity to register with.
     */

    fun registerWithActivity(activity: ComponentActivity) {
        // Must be called before the activity is started; registerForActivityResult throws once the
        // lifecycle has reached STARTED.
        permissionLauncher = activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissionsResult ->
            handlePermissionsResult(permissionsResult)
        }
    }

    /**
     * Checks if any of the given permissions is currently granted. If one is,
     * it executes the success callback. If not, it launches the system dialog to
     * request them.
     *
     * @param permissions List of permissions to check and request.
     */

    fun checkOrRequestAnyPermissions(permissions: List<String>) {
        val context: Context = ApplicationUtility.getApplicationContext()

        var permissionAlreadyGranted = false

        // An empty list skips this check and is launched as an empty request; its empty result
        // then reports denial.
        if (!permissions.isNullOrEmpty()) {
            // Any one granted permission is enough, e.g. coarse location alone satisfies a
            // coarse-or-fine request.
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    permissionAlreadyGranted = true
                    break
                }
            }
        }

        if (permissionAlreadyGranted) {
            Log.i(logTag, "checkSelfPermission granted for request $permissions")
            // Exactly one of the two callbacks runs per request, either here synchronously or
            // later from the launcher result.
            onPermissionGranted()
        } else {
            Log.i(logTag, "checkSelfPermission denied for request $permissions")
            // The local copy lets the mutable property be smart-cast to non-null.
            val permissionLauncher = permissionLauncher
            if (permissionLauncher == null) {
                Log.e(logTag, "Permission launcher not registered! Call registerWithActivity/Fragment first.")
                // With no launcher nothing can be asked, so the request is reported as denied
                // instead of left unanswered.
                onPermissionDenied()
                return
            }
            // All listed permissions are requested even though any one of them will do.
            permissionLauncher.launch(permissions.toTypedArray())
            // Result handled in the ActivityResultCallback passed to registerForActivityResult.
        }
    }

    /**
     * Internal handler for the result from the permission launcher.
     */

    private fun handlePermissionsResult(permissionsResult: Map<String, Boolean>) {
        var permissionGranted = false
        // Same any-of rule as the pre-check: one true entry grants, and an empty map denies.
        for (granted in permissionsResult.values) {
            if (granted) {
                permissionGranted = true
                break
            }
        }
        if (permissionGranted) {
            Log.i(logTag, "Permission result: granted")
            onPermissionGranted()
        }
        else {
            Log.i(logTag, "Permission result: not granted")
            onPermissionDenied()
        }
    }
}
