/*
 * Counts how many of the listed Reader Suite packages are installed, giving a result from 0 to 3.
 */
package com.solvolio.account.authportal

import android.content.pm.PackageManager

object ReaderSuiteApps {

    val PACKAGE_NAMES = listOf(
        "com.solvolio.androidlogos",
        "com.solvolio.androidlogosnext",
        "com.solvolio.androidverbum",
    )

    fun installedCount(packageManager: PackageManager): Int =
        PACKAGE_NAMES.count { packageName ->
            try {
                // Only whether this call throws matters, because the returned package info is
                // discarded.
                packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
}
