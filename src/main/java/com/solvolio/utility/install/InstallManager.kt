/*
 * Reports whether the app is still on the build it was first installed with by comparing the
 * package's install and last-update timestamps.
 */
package com.solvolio.utility.install

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

class InstallManager(private val context: Context) {
    val isFirstInstall: Boolean get () {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfoCompat()
        // The two times are equal until an update is installed, and reinstalling resets both.
        return packageInfo.firstInstallTime == packageInfo.lastUpdateTime
    }

    @Suppress("DEPRECATION")
    private fun PackageManager.getPackageInfoCompat(): PackageInfo {
        // API 33 deprecated the int-flags overload in favour of PackageInfoFlags.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            getPackageInfo(context.packageName, 0)
        }
    }
}
