/*
 * Describes one promotional slide for the STUDY_BIBLE slide-deck configuration, built from two
 * string resource ids and an optional analytics source name, with a fixed asset url from
 * getAssetUrl. Parcelable support writes only the three constructor values. CREATOR feeds them
 * back through the constructor, which recreates the same url and configuration, so a round trip
 * through a Bundle gives an equal object.
 */
package com.solvolio.account.promotion.slidedeck.slides

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

import com.solvolio.core.utility.product.ProductConfigurationSlideDeck

data class FsbSlideInformation(
    @StringRes
    override val headingStringResourceId: Int,
    @StringRes
    override val subheadingStringResourceId: Int,
    override val analyticsSourceName: String?
) : SlideInformation(
    headingStringResourceId,
    subheadingStringResourceId,
    getAssetUrl("15299469"),
    ProductConfigurationSlideDeck.STUDY_BIBLE,
    analyticsSourceName = analyticsSourceName
), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The asset url and configuration come from the class itself, so they are left out of the
     * parcel, and the field order here is the order createFromParcel must read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(headingStringResourceId)
            writeInt(subheadingStringResourceId)
            writeString(analyticsSourceName)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FsbSlideInformation> {
            override fun createFromParcel(parcel: Parcel): FsbSlideInformation {
                return FsbSlideInformation(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FsbSlideInformation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
