/*
 * Carries a facet's id, optional name and optional count, and parcels them so a null count can be
 * told apart from a real number.
 */
package com.solvolio.data.store.models

import android.os.Parcel
import android.os.Parcelable

data class StoreFacet(val id: String, val name: String?, val count: Int?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(name)
        // A leading 1/0 marks whether a count follows
        count?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<StoreFacet> {
        /**
         * The id uses !! because writeToParcel always writes the non-null id first, and the third
         * read is the count flag.
         */
        override fun createFromParcel(parcel: Parcel): StoreFacet = StoreFacet(parcel.readString()!!, parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt())

        override fun newArray(size: Int): Array<StoreFacet?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreFacet> = Creator()
    }
}
