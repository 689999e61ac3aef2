/*
 * Describes one promotional slide from two string resource ids and an optional analytics source
 * name, and hands SlideInformation a fixed asset url from getAssetUrl along with the EBOOKS
 * slide-deck configuration. The class is Parcelable so the slide can be stored in a Bundle.
 * writeToParcel writes the two ids and then the name, and CREATOR reads them back in that order to
 * rebuild an equal instance.
 */
package com.solvolio.account.promotion.slidedeck.slides

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

import com.solvolio.core.utility.product.ProductConfigurationSlideDeck

data class EbooksSlideInformation(
    @StringRes
    override val headingStringResourceId: Int,
    @StringRes
    override val subheadingStringResourceId: Int,
    override val analyticsSourceName: String?
) : SlideInformation(
    headingStringResourceId,
    subheadingStringResourceId,
    getAssetUrl("15299468"),
    ProductConfigurationSlideDeck.EBOOKS,
    analyticsSourceName = analyticsSourceName
), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(headingStringResourceId)
            writeInt(subheadingStringResourceId)
            writeString(analyticsSourceName)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EbooksSlideInformation> {
            override fun createFromParcel(parcel: Parcel): EbooksSlideInformation {
                // The reads must follow the write order exactly (heading, subheading, then the
                // nullable name), or the two ids would swap silently.
                return EbooksSlideInformation(parcel.readInt(), parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<EbooksSlideInformation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
