/*
 * Makes SharingGroup, an optional group id and name, Parcelable, so it can travel in a Bundle or
 * Intent. writeToParcel writes a flag int, the id only when present, then the name.
 * createFromParcel reads them back in that same order.
 */
package com.solvolio.commonlogos.readingplan.model

import android.os.Parcel
import android.os.Parcelable

data class SharingGroup(
    val groupId: Int? = null,
    val groupName: String? = null
) : Parcelable {
    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // A leading 1/0 marks whether a group id follows.
            if (groupId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(groupId)
            }
            // writeString takes a null name, so no flag is needed for it.
            writeString(groupName)
        }
    }


    companion object CREATOR : Parcelable.Creator<SharingGroup> {
        /**
         * Reads must follow the exact order of writeToParcel; if the flag is 0, no id int is read.
         */
        override fun createFromParcel(parcel: Parcel): SharingGroup {
            val groupId: Int?
            if (parcel.readInt() == 0) {
                groupId = null
            } else {
                groupId = parcel.readInt()
            }
            val groupName = parcel.readString()

            return SharingGroup(
                groupId,
                groupName
            )
        }

        /**
         * Returns an array of nulls for the platform to fill.
         */
        override fun newArray(size: Int): Array<SharingGroup?> = arrayOfNulls(size)
    }
}
