/*
 * Builds the version text from the package manifest, returning null when the manifest cannot be
 * read.
 */
package com.solvolio.core.utility

import android.content.Context

class DefaultAppVersionProvider(private val context: Context) : AppVersionProvider {
    override val versionText: String?
        get() {
            val packageManifest = PackageManifest.tryCreate(context) ?: return null

            // A versionCode of 0 gives " - Release", while 12345 gives " (345)", its last three
            // digits.
            val debugReleaseSuffix =
                if (packageManifest.versionCode == 0)
                    " - Release"
                else
                    " (" + packageManifest.versionCode.toString().takeLast(3) + ")"

            return packageManifest.versionName + debugReleaseSuffix
        }
}
