/*
 * Lists the toolbar actions for insights and makes them Parcelable by writing only the constant's
 * name. Reading looks the name up with valueOf, which throws on an unknown name, so renaming a
 * constant breaks parcels written earlier.
 */
package com.solvolio.insights.models

import android.os.Parcel
import android.os.Parcelable

enum class InsightsToolbarAction : Parcelable {
    CLOSE,
    PIN,
    Minimize, PinInsights, AddToFavorites, CreateClipping, CopySelection, ShareSelection, ReportTypo;

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InsightsToolbarAction> {
            override fun createFromParcel(parcel: Parcel) =
                InsightsToolbarAction.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<InsightsToolbarAction>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
