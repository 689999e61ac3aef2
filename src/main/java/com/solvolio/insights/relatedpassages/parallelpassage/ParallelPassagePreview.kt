/*
 * Parcelable preview of a parallel passage that nests a ParallelPassageDescription. The parcel
 * layout is title, the description's two strings, reference, then resourceId, and createFromParcel
 * reads them in exactly that sequence.
 */
package com.solvolio.insights.relatedpassages.parallelpassage

import android.os.Parcel
import android.os.Parcelable

data class ParallelPassagePreview(
    val title: String?,
    val description: ParallelPassageDescription,
    val reference: String,
    val resourceId: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Written inline with no null marker or length, so the reader must call the description's
        // CREATOR at this same position.
        description.writeToParcel(parcel, flags)
        parcel.writeString(reference)
        parcel.writeString(resourceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParallelPassagePreview> = Creator()
    }

    class Creator : Parcelable.Creator<ParallelPassagePreview> {
        override fun createFromParcel(parcel: Parcel): ParallelPassagePreview {
            return ParallelPassagePreview(
                title = parcel.readString(),
                description = ParallelPassageDescription.CREATOR.createFromParcel(parcel),
                reference = parcel.readString()!!,
                resourceId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ParallelPassagePreview?> {
            return arrayOfNulls(size)
        }
    }
}
