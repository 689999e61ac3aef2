/*
 * Carries a picked resource's id, version, titles, supported platforms, license and download state
 * across Android Parcel boundaries. writeToParcel and the CREATOR's createFromParcel must agree
 * field by field: first the four strings, then the platform list, then the license int, and last
 * the download state's enum name.
 */
package com.solvolio.digitallibrary

import android.os.Parcel
import android.os.Parcelable

data class ResourcePickerResult constructor(
    val resourceId: String,
    val version: String?,
    val bestTitle: String?,
    val bestAbbreviatedTitle: String?,
    val supportedPlatforms: List<String>,
    val license: Int,
    val downloadState: DownloadState,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the wire format, and createFromParcel reads in exactly this sequence, so
     * adding or reordering a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resourceId)
        dest.writeString(version)
        dest.writeString(bestTitle)
        dest.writeString(bestAbbreviatedTitle)
        dest.writeStringList(supportedPlatforms)
        dest.writeInt(license)
        // The download state is stored by constant name, so DownloadState.valueOf on read throws
        // IllegalArgumentException if the name matches no constant.
        dest.writeString(downloadState.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ResourcePickerResult> =
            object : Parcelable.Creator<ResourcePickerResult> {
                // resourceId and the platform list are asserted non-null because writeToParcel
                // always writes a non-null String and List for them.
                override fun createFromParcel(source: Parcel): ResourcePickerResult {
                    return ResourcePickerResult(
                        resourceId = source.readString()!!,
                        version = source.readString(),
                        bestTitle = source.readString(),
                        bestAbbreviatedTitle = source.readString(),
                        supportedPlatforms = source.createStringArrayList()!!,
                        license = source.readInt(),
                        downloadState = DownloadState.valueOf(source.readString()!!),
                    )
                }

                override fun newArray(size: Int): Array<ResourcePickerResult?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
