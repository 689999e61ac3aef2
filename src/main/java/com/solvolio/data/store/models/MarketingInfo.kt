/*
 * Holds one subscription offer's SKU, tier, term, two links, USD price and initial-selection flag,
 * and flattens it into an Android Parcel. writeToParcel and Creator.createFromParcel must handle
 * the fields in the same order, so adding or reordering a field means changing both.
 */
package com.solvolio.data.store.models

import android.os.Parcel
import android.os.Parcelable
import com.solvolio.data.network.mobileapi.models.SubscriptionTerm
import com.solvolio.data.network.mobileapi.models.SubscriptionTier
import java.math.BigDecimal

data class MarketingInfo(
        val sku: String,
        val tier: SubscriptionTier,
        val term: SubscriptionTerm,
        val marketingURL: String,
        val confirmationUrl: String,
        val priceUSD: BigDecimal,
        val isInitiallySelected: Boolean
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sku)
        // Enums travel as their constant names, and valueOf on read throws if a name has no
        // matching constant.
        dest.writeString(tier.name)
        dest.writeString(term.name)
        dest.writeString(marketingURL)
        dest.writeString(confirmationUrl)
        // The BigDecimal goes through Java serialization and is cast back on read.
        dest.writeSerializable(priceUSD)
        // Any nonzero int reads back as true.
        dest.writeInt(if (isInitiallySelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<MarketingInfo> {
        override fun createFromParcel(parcel: Parcel): MarketingInfo = MarketingInfo(
                parcel.readString()!!,
                SubscriptionTier.valueOf(parcel.readString()!!),
                SubscriptionTerm.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<MarketingInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketingInfo> = Creator()
    }
}
