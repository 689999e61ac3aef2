/*
 * Immutable value holding what a subscription price change notice shows, which can travel between
 * Android components as a Parcel. writeToParcel writes the five fields in a fixed order, and
 * Creator reads them back in that same order. The term goes through its enum name, and the date
 * goes through Java serialization. equals, hashCode and toString cover the same five fields, as a
 * data class would.
 */
package com.solvolio.commonlogos.onboarding.pricechange

import android.os.Parcel
import android.os.Parcelable

import com.solvolio.data.network.mobileapi.models.SubscriptionTerm

import java.time.LocalDate

class SubscriptionPriceChangeNotice(
    val title: String,
    val term: SubscriptionTerm,
    val oldPrice: String,
    val newPrice: String,
    val chargeDate: LocalDate
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Stored by name so createFromParcel can rebuild it with valueOf; the two sides must keep
        // using the same enum constant names.
        parcel.writeString(term.name)
        parcel.writeString(oldPrice)
        parcel.writeString(newPrice)
        // LocalDate implements Serializable, so it can go through writeSerializable without a
        // custom encoding.
        parcel.writeSerializable(chargeDate)
    }

    /**
     * 0 says the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionPriceChangeNotice) return false

        if (title != other.title) return false
        if (term != other.term) return false
        if (oldPrice != other.oldPrice) return false
        if (newPrice != other.newPrice) return false
        if (chargeDate != other.chargeDate) return false

        return true
    }

    /**
     * Combines the same five fields that equals compares, with the usual multiply-by-31 step, so
     * equal notices always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + term.hashCode()
        result = 31 * result + oldPrice.hashCode()
        result = 31 * result + newPrice.hashCode()
        result = 31 * result + chargeDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubscriptionPriceChangeNotice(title=$title, term=$term, oldPrice=$oldPrice, newPrice=$newPrice, chargeDate=$chargeDate)"
    }

    class Creator : Parcelable.Creator<SubscriptionPriceChangeNotice> {
        /**
         * The reads mirror writeToParcel's order exactly. A null string slot throws
         * NullPointerException through !!, and an unknown term name makes valueOf throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): SubscriptionPriceChangeNotice {
            return SubscriptionPriceChangeNotice(
                title = parcel.readString()!!,
                term = SubscriptionTerm.valueOf(parcel.readString()!!),
                oldPrice = parcel.readString()!!,
                newPrice = parcel.readString()!!,
                chargeDate = parcel.readSerializable() as LocalDate
            )
        }

        override fun newArray(size: Int): Array<SubscriptionPriceChangeNotice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionPriceChangeNotice> = Creator()
    }
}
