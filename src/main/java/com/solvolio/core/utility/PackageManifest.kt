/*
 * Reads the app's package name, version code, version name and installing package from
 * PackageManager into an immutable value with value equality. tryCreate is the entry point: it
 * logs and returns null when the package cannot be found, while create lets NameNotFoundException
 * propagate. isInstalledFromMarket compares the recorded installer with a fixed list of package
 * names.
 */
package com.solvolio.core.utility

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log

class PackageManifest internal constructor(
    /**
     * The applicationId in build.gradle.
     */
    val packageName: String,
    val versionCode: Int,
    val versionName: String,
    val installationSource: String?
) {
    companion object {
        val ANDROID_MARKET_PACKAGES = arrayOf("com.android.vending", "com.google.android.feedback")

        @JvmStatic
        fun tryCreate(context: Context): PackageManifest? {
            return try {
                create(context)
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(PackageManifest::class.java.simpleName, "Unable to create PackageManifest.", e)
                null
            }
        }

        @Throws(PackageManager.NameNotFoundException::class)
        private fun create(context: Context): PackageManifest {
            val packageName = context.packageName
            val packageManager = context.packageManager
            val packageInfo: PackageInfo = packageManager.getPackageInfo(
                packageName,
                132
            )
            // getInstallSourceInfo requires API level 30 or higher.
            val installSourceInfo =
                packageManager.getInstallSourceInfo(packageName)

            // The installing package name can be null, for example for sideloaded installs, and is
            // then stored as a null installationSource.
            val installingPackageName = installSourceInfo.installingPackageName

            // Only the low 32 bits of the long version code are kept as versionCode.
            return PackageManifest(
                packageName,
                packageInfo.longVersionCode.toInt(),
                packageInfo.versionName!!,
                installingPackageName
            )
        }
    }

    /**
     * Uses equals against each source, so passing null matches a manifest whose installer is
     * unknown.
     */
    fun isInstalledFrom(vararg sources: String?): Boolean {
        return sources.contains(installationSource)
    }

    /**
     * Whether the app was installed from one of the [ANDROID_MARKET_PACKAGES].
     */
    val isInstalledFromMarket: Boolean
        get() = isInstalledFrom(*ANDROID_MARKET_PACKAGES)

    /**
     * Compares all four properties, the same ones hashCode combines, so equal manifests hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PackageManifest) return false

        if (packageName != other.packageName) return false
        if (versionCode != other.versionCode) return false
        if (versionName != other.versionName) return false
        if (installationSource != other.installationSource) return false

        return true
    }

    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + versionCode.hashCode()
        result = 31 * result + versionName.hashCode()
        result = 31 * result + (installationSource?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PackageManifest(packageName=$packageName, versionCode=$versionCode, versionName=$versionName, installationSource=$installationSource)"
    }
}
