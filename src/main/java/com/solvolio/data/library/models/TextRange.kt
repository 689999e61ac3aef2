/*
 * Holds an offset and length as longs, and lets Android pass the pair between components by
 * writing both into a Parcel and reading them back.
 */
package com.solvolio.data.library.models

import android.os.Parcel
import android.os.Parcelable

data class TextRange(
    val indexedOffset: Long,
    val indexedLength: Long
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(indexedOffset)
        dest.writeLong(indexedLength)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextRange> {
            // Reads follow the write order in writeToParcel, offset then length; swapping either
            // side would silently exchange the two values.
            override fun createFromParcel(source: Parcel): TextRange {
                return TextRange(
                    source.readLong(),
                    source.readLong()
                )
            }

            override fun newArray(size: Int): Array<TextRange?> {
                return arrayOfNulls(size)
            }
        }
    }
}
