/*
 * Describes a sale as a whole-number percentage plus an optional original price string, parcelled
 * as an int followed by a string.
 */
package com.solvolio.data.store.models

import android.os.Parcel
import android.os.Parcelable

data class ProductSale(val salePercent: Int, val originalPrice: String?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(salePercent)
        dest.writeString(originalPrice)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ProductSale> {
        override fun createFromParcel(parcel: Parcel): ProductSale =
                ProductSale(parcel.readInt(), parcel.readString())

        override fun newArray(size: Int): Array<ProductSale?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductSale> = Creator()
    }
}
