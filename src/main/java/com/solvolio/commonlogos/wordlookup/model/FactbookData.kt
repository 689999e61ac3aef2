/*
 * Carries one factbook lookup result across Android parcels. writeToParcel writes each field in
 * declaration order, and Creator.createFromParcel reads them back in that same order, so the two
 * must change together. The optional keyArticle is written as an int flag, followed, when present,
 * by the KeyArticle's own fields inline.
 */
package com.solvolio.commonlogos.wordlookup.model

import android.os.Parcel
import android.os.Parcelable

data class FactbookData(
        val lookupText: String,
        val reportId: String,
        val title: String,
        val subtitle: String,
        val iconId: Int,
        val description: String?,
        val keyArticle: KeyArticle?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lookupText)
        dest.writeString(reportId)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeInt(iconId)
        dest.writeString(description)
        // 0 marks a missing article; createFromParcel reads this flag before it decides whether to
        // read any article fields.
        if (keyArticle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            keyArticle.writeToParcel(dest, flags)
        }
    }

    /**
     * Returns 0, meaning the parcelled contents hold no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FactbookData> = Creator()
    }

    class Creator : Parcelable.Creator<FactbookData> {
        override fun createFromParcel(parcel: Parcel) = FactbookData(
                lookupText = parcel.readString(),
                reportId = parcel.readString(),
                title = parcel.readString(),
                subtitle = parcel.readString(),
                iconId = parcel.readInt(),
                description = parcel.readString(),
                keyArticle = if (parcel.readInt() == 0) {
                    null
                } else {
                    KeyArticle.CREATOR.createFromParcel(parcel)
                }
        )

        override fun newArray(size: Int) = arrayOfNulls<FactbookData?>(size)
    }
}
