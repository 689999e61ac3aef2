package com.solvolio.core.android

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.solvolio.core.utility.ApplicationUtility

object PermissionsUtility {
    /**
     * @return True if a permission is granted, otherwise false.
     */
    @JvmStatic
    fun hasPermission(permission: String): Boolean {
        // Checked against the application context, so every caller gets the same answer.
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(ApplicationUtility.getApplicationContext(), permission)
    }
}
