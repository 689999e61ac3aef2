/*
 * Models one article entry with its id, level, title and covered text span, and makes it
 * Parcelable so it can be passed through Android Parcels.
 */
package com.solvolio.data.library.models

import android.os.Parcel
import android.os.Parcelable

data class Article(
    val id: String,
    val level: Int,
    val title: String,
    val textRange: TextRange,
) : Parcelable {
    class Creator : Parcelable.Creator<Article> {
        override fun createFromParcel(parcel: Parcel): Article =
            Article(
                id = parcel.readString()!!,
                level = parcel.readInt(),
                title = parcel.readString()!!,
                textRange = TextRange.CREATOR.createFromParcel(parcel),
            )

        override fun newArray(size: Int): Array<Article?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Fields are written in the same order the Creator reads them, with the TextRange last and
        // writing itself inline, so changing the order on only one side breaks reading.
        dest.writeString(id)
        dest.writeInt(level)
        dest.writeString(title)
        textRange.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Article> = Creator()
    }
}
