/*
 * Holds one candidate match with every field nullable. It implements Parcelable by hand so it can
 * travel through Android Bundles or Intents. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order.
 */
package com.solvolio.printlibrary.isbnentry.model

import android.os.Parcel
import android.os.Parcelable

data class RelatedMatch(
    val resourceId: String?,
    val title: String?,
    val authors: List<String>?,
    val publishers: List<String>?,
    val publicationDate: String?,
    val metadataVersion: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the parcel layout. createFromParcel reads it back in exactly this
     * sequence, so adding or reordering a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resourceId)
        dest.writeString(title)
        dest.writeStringList(authors)
        dest.writeStringList(publishers)
        dest.writeString(publicationDate)
        dest.writeString(metadataVersion)
    }

    class Creator : Parcelable.Creator<RelatedMatch> {
        /**
         * createStringArrayList yields null where writeStringList wrote a null list, so null
         * authors or publishers survive the round trip.
         */
        override fun createFromParcel(parcel: Parcel) = RelatedMatch(
            resourceId = parcel.readString(),
            title = parcel.readString(),
            authors = parcel.createStringArrayList(),
            publishers = parcel.createStringArrayList(),
            publicationDate = parcel.readString(),
            metadataVersion = parcel.readString()
        )

        override fun newArray(size: Int): Array<RelatedMatch?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RelatedMatch> = Creator()
    }
}
