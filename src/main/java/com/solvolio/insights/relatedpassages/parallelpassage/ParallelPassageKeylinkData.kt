/*
 * Parcelable holding a resource id and a reference, both required. writeToParcel and
 * createFromParcel use the same order, resourceId then reference, and reading a null for either
 * one throws at its !! assertion.
 */
package com.solvolio.insights.relatedpassages.parallelpassage

import android.os.Parcel
import android.os.Parcelable

data class ParallelPassageKeylinkData(
    val resourceId: String,
    val reference: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resourceId)
        parcel.writeString(reference)
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParallelPassageKeylinkData> = Creator()
    }

    class Creator : Parcelable.Creator<ParallelPassageKeylinkData> {
        override fun createFromParcel(parcel: Parcel): ParallelPassageKeylinkData {
            return ParallelPassageKeylinkData(
                resourceId = parcel.readString()!!,
                reference = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ParallelPassageKeylinkData?> {
            return arrayOfNulls(size)
        }
    }
}
