/*
 * Holds a Google Play subscription for the store, keeping the Play ProductDetails needed to launch
 * its purchase alongside display fields and an optional price. It is parceled by hand:
 * writeToParcel and Creator.createFromParcel must write and read the fields in the same order. Any
 * new field therefore has to be added to both at the same position.
 */
package com.solvolio.data.store.google.models

import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.ProductDetails
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.store.models.SubscriptionPrice

internal data class GoogleSubscription(
    override val id: String,
    override val title: String,
    override val thumbnailUrl: String = "",
    override val imageUrl: String = "",
    override val resourceIds: List<String> = emptyList(),
    override val sku: String,
    override var isLoading: Boolean = false,
    override val price: SubscriptionPrice?,
    val details: ProductDetails,
) : InAppProduct.Subscription, Parcelable {
    /**
     * Swaps in the resource ids and loading flag through the data-class copy, leaving every other
     * field, including details, unchanged.
     */
    override fun copy(includedResourceIds: List<String>, loading: Boolean): GoogleSubscription {
        return copy(resourceIds = includedResourceIds, isLoading = loading)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(imageUrl)
        parcel.writeStringList(resourceIds)
        parcel.writeString(sku)
        // Booleans travel as 1 or 0; any non-zero value reads back as true.
        parcel.writeInt(if (isLoading) 1 else 0)
        // A 0/1 presence flag comes before the price so the reader knows whether SubscriptionPrice
        // fields follow.
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            price.writeToParcel(parcel, flags)
        }
        // Read back with readValue using this class's class loader, then cast to ProductDetails.
        parcel.writeValue(details)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GoogleSubscription> {
        override fun createFromParcel(parcel: Parcel): GoogleSubscription {
            // Every string is written non-null, so the !! assertions hold for parcels produced by
            // writeToParcel.
            return GoogleSubscription(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                thumbnailUrl = parcel.readString()!!,
                imageUrl = parcel.readString()!!,
                resourceIds = parcel.createStringArrayList()!!,
                sku = parcel.readString()!!,
                isLoading = parcel.readInt() != 0,
                price = if (parcel.readInt() != 0) SubscriptionPrice.CREATOR.createFromParcel(parcel) else null,
                details = parcel.readValue(GoogleSubscription::class.java.classLoader) as ProductDetails,
            )
        }

        override fun newArray(size: Int): Array<GoogleSubscription?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GoogleSubscription> = Creator()
    }
}
