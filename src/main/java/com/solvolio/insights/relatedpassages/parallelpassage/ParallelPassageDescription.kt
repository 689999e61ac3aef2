/*
 * Parcelable pair of rich text forms for a parallel passage, where only the full form may be null.
 * The fields are written full then compact and must be read back in that order. A null compact
 * string read from a parcel throws at the !! assertion.
 */
package com.solvolio.insights.relatedpassages.parallelpassage

import android.os.Parcel
import android.os.Parcelable

data class ParallelPassageDescription(
    val fullRichText : String?,
    val compactRichText: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fullRichText)
        parcel.writeString(compactRichText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParallelPassageDescription> = Creator()
    }

    class Creator : Parcelable.Creator<ParallelPassageDescription> {
        override fun createFromParcel(parcel: Parcel): ParallelPassageDescription {
            return ParallelPassageDescription(
                fullRichText = parcel.readString(),
                compactRichText = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ParallelPassageDescription?> {
            return arrayOfNulls(size)
        }
    }
}
