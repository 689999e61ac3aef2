/*
 * Carries a query and a resource id for an inline search notification through a Parcel, writing
 * both strings and reading them back in the same order.
 */
package com.solvolio.commonlogos.search.inline

import android.os.Parcel
import android.os.Parcelable

data class AiResultNotificationData(
    val query: String,
    val resourceId: String,
) : InlineSearchNotificationData {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(query)
        dest.writeString(resourceId)
    }

    class Creator : Parcelable.Creator<AiResultNotificationData> {
        override fun createFromParcel(parcel: Parcel): AiResultNotificationData {
            // Both strings must be present, since a null read throws here.
            return AiResultNotificationData(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AiResultNotificationData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field, which is where Android looks for a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AiResultNotificationData> = Creator()
    }
}
