/*
 * Carries the settings for opening an insights view: a worksheet section id, an optional toolbar
 * action and a container that defaults to PANEL. Parcelable is written by hand, so writeToParcel
 * and createFromParcel must handle the same fields in the same order.
 */
package com.solvolio.insights.models

import android.os.Parcel
import android.os.Parcelable

data class InsightsSettings(
    val worksheetSectionId: String,
    val insightsToolbarAction: InsightsToolbarAction? = null,
    val container: InsightsContainer = InsightsContainer.PANEL,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InsightsSettings> {
            override fun createFromParcel(parcel: Parcel) = InsightsSettings(
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.let {
                    InsightsToolbarAction.CREATOR.createFromParcel(parcel)
                },
                InsightsContainer.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int) = arrayOfNulls<InsightsSettings>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(worksheetSectionId)
        if (insightsToolbarAction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            insightsToolbarAction.writeToParcel(parcel, flags)
        }
        parcel.writeString(container.name)
    }
}
