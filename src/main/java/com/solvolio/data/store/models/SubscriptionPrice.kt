/*
 * Carries a subscription's display price, trial flag, term and price in micros, and makes it
 * Parcelable by writing and reading four fields in one fixed order.
 */
package com.solvolio.data.store.models

import android.os.Parcel
import android.os.Parcelable

import com.solvolio.data.network.mobileapi.models.SubscriptionTerm

data class SubscriptionPrice(
    val fullPrice: String,
    val hasFreeTrialOffer: Boolean,
    val term: SubscriptionTerm,
    val priceAmountMicros: Long,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SubscriptionPrice> {
        /**
         * The reads must follow writeToParcel's order (string, int, term name, long), and valueOf
         * throws on an unknown term name.
         */
        override fun createFromParcel(parcel: Parcel) = SubscriptionPrice(
            parcel.readString()!!,
            parcel.readInt() != 0,
            SubscriptionTerm.valueOf(parcel.readString()!!),
            parcel.readLong(),
        )

        override fun newArray(size: Int) = arrayOfNulls<SubscriptionPrice?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fullPrice)
        dest.writeInt(if (hasFreeTrialOffer) 1 else 0)
        dest.writeString(term.name)
        dest.writeLong(priceAmountMicros)
    }
}
