/*
 * Holds a sort kind and an optional direction, and writes them to an Android Parcel so that the
 * CREATOR can read them back in the same order.
 */
package com.solvolio.data.store.models

import android.os.Parcel
import android.os.Parcelable

import com.solvolio.data.network.mobileapi.models.StoreSortKind

data class StoreSort(
    val kind: StoreSortKind,
    val descending: Boolean?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StoreSort> {
        override fun createFromParcel(parcel: Parcel) = StoreSort(
            StoreSortKind.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )

        override fun newArray(size: Int) = arrayOfNulls<StoreSort?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(kind.name)
        if (descending == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (descending) 1 else 0)
        }
    }
}
