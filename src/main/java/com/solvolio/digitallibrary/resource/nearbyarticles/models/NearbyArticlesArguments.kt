/*
 * Carries the resource range, title resource and optional article enabler that configure the
 * nearby-articles view model, and writes them to and reads them from a Parcel by hand.
 */
package com.solvolio.digitallibrary.resource.nearbyarticles.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.StringRes

import com.solvolio.digitallibrary.resource.nearbyarticles.EnabledArticleControl

data class NearbyArticlesArguments(
    val resourceId: String,
    val resourceVersion: String,
    val indexedOffset: Int,
    val indexedLength: Int,
    @StringRes val titleResId: Int,
    val articleEnabler: EnabledArticleControl?,
) : Parcelable {

    /**
     * Fields are written in constructor order, and createFromParcel must read them back in exactly
     * this order because Parcel values are positional.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resourceId)
        parcel.writeString(resourceVersion)
        parcel.writeInt(indexedOffset)
        parcel.writeInt(indexedLength)
        parcel.writeInt(titleResId)
        parcel.writeParcelable(articleEnabler, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both strings are read with !!, so they must have been written non-null. articleEnabler may
     * come back null, which the view model treats as every article enabled.
     */
    companion object CREATOR : Parcelable.Creator<NearbyArticlesArguments> {
        override fun createFromParcel(parcel: Parcel): NearbyArticlesArguments {
            return NearbyArticlesArguments(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable(NearbyArticlesArguments::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<NearbyArticlesArguments?> {
            return arrayOfNulls(size)
        }
    }
}
