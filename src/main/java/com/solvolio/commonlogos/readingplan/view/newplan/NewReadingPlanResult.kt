/*
 * Carries the id, title and resource id of a newly created reading plan as a Parcelable, so it can
 * travel in an Intent or Bundle. writeToParcel writes the three strings in field order, and
 * CREATOR reads them back in that same order, so the two must be changed together.
 */
package com.solvolio.commonlogos.readingplan.view.newplan

import android.os.Parcel
import android.os.Parcelable

data class NewReadingPlanResult(val readingPlanId: String, val readingPlanTitle: String, val resourceId: String) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewReadingPlanResult> = object : Parcelable.Creator<NewReadingPlanResult> {
            override fun createFromParcel(parcel: Parcel): NewReadingPlanResult {
                // Each !! throws if a null string was read.
                return NewReadingPlanResult(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<NewReadingPlanResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(readingPlanId)
        parcel.writeString(readingPlanTitle)
        parcel.writeString(resourceId)
    }

    override fun describeContents(): Int {
        // Nothing special, such as a file descriptor, is written, so no flags are set.
        return 0
    }
}
