/*
 * Describes the VERBUM slide of the promotion slide deck. It passes the heading, the subheading
 * and an optional analytics source to SlideInformation, with a fixed background image URL from
 * getAssetUrl. Parceling carries only those three values, so background and category are set again
 * by the constructor when read back. Equality, hashing and toString use the same three values.
 */
package com.solvolio.account.promotion.slidedeck.slides

import android.os.Parcel
import android.os.Parcelable
import com.solvolio.core.utility.product.ProductConfigurationSlideDeck

class VerbumSlideInformation(
    override val headingStringResourceId: Int,
    override val subheadingStringResourceId: Int,
    override val analyticsSourceName: String? = null,
) : SlideInformation(
    headingStringResourceId = headingStringResourceId,
    subheadingStringResourceId = subheadingStringResourceId,
    backgroundImageResourceUrl = getAssetUrl("15299470"),
    category = ProductConfigurationSlideDeck.VERBUM,
    analyticsSourceName = analyticsSourceName
), Parcelable {
    override fun describeContents() = 0

    /**
     * The write order (int, int, nullable string) must match the read order in
     * Creator.createFromParcel, or the fields are read into the wrong places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(headingStringResourceId)
        parcel.writeInt(subheadingStringResourceId)
        parcel.writeString(analyticsSourceName)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerbumSlideInformation) return false

        if (headingStringResourceId != other.headingStringResourceId) return false
        if (subheadingStringResourceId != other.subheadingStringResourceId) return false
        if (analyticsSourceName != other.analyticsSourceName) return false

        return true
    }

    /**
     * A null analyticsSourceName adds 0, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = headingStringResourceId.hashCode()
        result = 31 * result + subheadingStringResourceId.hashCode()
        result = 31 * result + (analyticsSourceName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "VerbumSlideInformation(headingStringResourceId=$headingStringResourceId, " +
            "subheadingStringResourceId=$subheadingStringResourceId, analyticsSourceName=$analyticsSourceName)"

    class Creator : Parcelable.Creator<VerbumSlideInformation> {
        override fun createFromParcel(parcel: Parcel): VerbumSlideInformation =
            VerbumSlideInformation(
                headingStringResourceId = parcel.readInt(),
                subheadingStringResourceId = parcel.readInt(),
                analyticsSourceName = parcel.readString(),
            )

        override fun newArray(size: Int): Array<VerbumSlideInformation?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerbumSlideInformation> = Creator()
    }
}
