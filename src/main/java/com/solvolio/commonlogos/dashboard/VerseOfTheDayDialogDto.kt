/*
 * Carries a verse reference in raw and rendered form plus an optional image URL. Parcelable is
 * implemented by hand: writeToParcel and CREATOR must stay in step so the object can be rebuilt
 * from a Parcel.
 */
package com.solvolio.commonlogos.dashboard

import android.os.Parcel
import android.os.Parcelable

data class VerseOfTheDayDialogDto(
    val rawReference: String,
    val renderedReference: String,
    val imageUrl: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel; reordering either side would swap
     * the two references on restore.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rawReference)
        dest.writeString(renderedReference)
        dest.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<VerseOfTheDayDialogDto> = object : Parcelable.Creator<VerseOfTheDayDialogDto> {
            override fun createFromParcel(source: Parcel): VerseOfTheDayDialogDto {
                // Both references are non-null, so a null read here throws; only imageUrl may come
                // back null.
                val rawRef = source.readString()!!
                val renderedRef = source.readString()!!
                val imageUrl = source.readString()
                return VerseOfTheDayDialogDto(rawRef, renderedRef, imageUrl)
            }

            override fun newArray(size: Int): Array<VerseOfTheDayDialogDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
