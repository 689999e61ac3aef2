/*
 * Carries optional display and library metadata for one resource, keyed by a required resourceId,
 * and flattens it into an Android Parcel and back. writeToParcel writes the fields in declaration
 * order and CREATOR.createFromParcel reads them in that same order, since a Parcel holds no field
 * names. Each nullable enum, Double and Boolean field is preceded by an int flag: 0 for null, 1
 * for present.
 */
package com.solvolio.commonlogos.resourceinfo.model

import android.os.Parcel
import android.os.Parcelable
import com.solvolio.digitallibrary.DownloadState

data class BookInfo(
    val resourceId: String,
    val title: String? = null,
    val authors: List<String>? = null,
    val copyright: String? = null,
    val description: String? = null,
    val downloadState: DownloadState? = null,
    val series: String? = null,
    val traits: List<String>? = null,
    val version: String? = null,
    val localVersion: String? = null,
    val customTitle: String? = null,
    val rating: Double? = null,
    val userTags: List<String>? = null,
    val isInPrintLibrary: Boolean? = null,
    val cannotAddToPrintLibrary: Boolean? = null,
) : Parcelable {
    /**
     * The Parcelable contract looks up a static field named CREATOR, and naming the companion
     * object so supplies it.
     */
    companion object CREATOR : Parcelable.Creator<BookInfo> {
        override fun createFromParcel(parcel: Parcel): BookInfo {
            return BookInfo(
                parcel.readString()!!,
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    DownloadState.valueOf(parcel.readString()!!)
                },
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Booleans take two ints: isInPrintLibrary = false writes 1 then 0, which
                    // reads back as present and 0 != 0, giving false.
                    parcel.readInt() != 0
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }
            )
        }

        override fun newArray(size: Int): Array<BookInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resourceId)
        dest.writeString(title)
        // A null list is written distinctly and createStringArrayList returns null for it, so null
        // and empty lists stay apart.
        dest.writeStringList(authors)
        dest.writeString(copyright)
        dest.writeString(description)
        if (downloadState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(downloadState.name)
        }
        dest.writeString(series)
        dest.writeStringList(traits)
        dest.writeString(version)
        dest.writeString(localVersion)
        dest.writeString(customTitle)
        if (rating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(rating)
        }
        dest.writeStringList(userTags)
        if (isInPrintLibrary == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isInPrintLibrary) 1 else 0)
        }
        if (cannotAddToPrintLibrary == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (cannotAddToPrintLibrary) 1 else 0)
        }
    }
}
