/*
 * Carries the fields of a downloaded update manifest and decides whether it describes a newer
 * build of the installed package. It is Serializable so it can travel as an intent extra.
 */
package com.solvolio.commonlogos.update

import android.os.Build

import com.solvolio.core.utility.PackageManifest

import java.io.Serializable
import java.net.URI

data class UpdateManifest(
    var `package`: String? = null,
    var sdkVersion: Int? = null,
    var versionCode: Int? = null,
    var versionName: String? = null,
    var applicationLabel: String? = null,
    var url: URI? = null
) : Serializable {

    companion object {
        /**
         * A fixed serialVersionUID keeps serialized instances readable across builds of this
         * class.
         */
        private const val serialVersionUID: Long = -7730759707384445730L
    }

    /**
     * An update requires three things: the same package name, a device SDK at or above sdkVersion
     * (this check is skipped when sdkVersion is null), and a higher versionCode. For example,
     * installed code 120 and manifest code 121 gives true, while 120 against 120 gives false.
     */
    fun isUpdateToPackage(packageManifest: PackageManifest): Boolean {
        var isUpdate = packageManifest.packageName == `package`
        if (isUpdate) {
            val sdkVersionSnapshot = sdkVersion
            if (sdkVersionSnapshot != null) {
                isUpdate = Build.VERSION.SDK_INT >= sdkVersionSnapshot
            }
        }
        if (isUpdate) {
            // Runs only after the package (and any SDK) check passes, so a null versionCode throws
            // only for a matching package.
            isUpdate = versionCode!! > packageManifest.versionCode
        }
        return isUpdate
    }
}
