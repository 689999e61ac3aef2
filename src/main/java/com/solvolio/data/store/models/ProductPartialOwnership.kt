/*
 * Records how many resources a product has in total and how many are licensed, packed into a
 * Parcel as two ints.
 */
package com.solvolio.data.store.models

import android.os.Parcel
import android.os.Parcelable

data class ProductPartialOwnership(val totalResources: Int, val licensedResources: Int) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalResources)
        dest.writeInt(licensedResources)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ProductPartialOwnership> {
        override fun createFromParcel(parcel: Parcel): ProductPartialOwnership =
                ProductPartialOwnership(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<ProductPartialOwnership?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductPartialOwnership> = Creator()
    }
}
