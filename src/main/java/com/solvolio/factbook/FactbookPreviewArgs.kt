/*
 * Carries a user's selected text, with an optional icon, title, subtitle, rich-text description
 * and reference, through an Android Parcel. Only the selected text is required.
 */
package com.solvolio.factbook

import android.os.Parcel
import android.os.Parcelable

data class FactbookPreviewArgs(
    val selectedText: String,
    val icon: String?,
    val title: String?,
    val subtitle: String?,
    val descriptionRichText: String?,
    val reference: String?
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If the selected text is
     * read as null, the !! throws.
     */
    constructor(parcel: Parcel) : this(
        selectedText = parcel.readString()!!,
        icon = parcel.readString(),
        title = parcel.readString(),
        subtitle = parcel.readString(),
        descriptionRichText = parcel.readString(),
        reference = parcel.readString())

    /**
     * The write order must match the Parcel constructor, or values are read back into the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(selectedText)
        parcel.writeString(icon)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(descriptionRichText)
        parcel.writeString(reference)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FactbookPreviewArgs> {
        override fun createFromParcel(parcel: Parcel): FactbookPreviewArgs {
            return FactbookPreviewArgs(parcel)
        }

        override fun newArray(size: Int): Array<FactbookPreviewArgs?> {
            return arrayOfNulls(size)
        }
    }

}
