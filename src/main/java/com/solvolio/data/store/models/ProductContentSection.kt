/*
 * Carries an optional heading and description for one content section and writes both strings to a
 * Parcel so the pair can cross Android component boundaries.
 */
package com.solvolio.data.store.models

import android.os.Parcel
import android.os.Parcelable

data class ProductContentSection(val heading: String?, val description: String?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(heading)
        dest.writeString(description)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ProductContentSection> {
        override fun createFromParcel(parcel: Parcel): ProductContentSection =
                ProductContentSection(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ProductContentSection?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductContentSection> = Creator()
    }
}
