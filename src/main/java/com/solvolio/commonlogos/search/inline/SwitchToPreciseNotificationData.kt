/*
 * Parcels the reason for switching to precise search as the enum constant's name, and the CREATOR
 * rebuilds the value by looking that name up again.
 */
package com.solvolio.commonlogos.search.inline

import android.os.Parcel
import android.os.Parcelable

data class SwitchToPreciseNotificationData(val reason: InlineSearchSwitchToPreciseReason): InlineSearchNotificationData {
	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Because the name is written, not the ordinal, the reading side must have a constant with
		// exactly this name.
		dest.writeString(reason.name)
	}

	override fun describeContents(): Int = 0

	class Creator: Parcelable.Creator<SwitchToPreciseNotificationData> {
		override fun createFromParcel(parcel: Parcel): SwitchToPreciseNotificationData {
			// valueOf throws if the string matches no constant, and the !! throws if a null string
			// was read.
			return SwitchToPreciseNotificationData(InlineSearchSwitchToPreciseReason.valueOf(parcel.readString()!!))
		}

		override fun newArray(size: Int): Array<SwitchToPreciseNotificationData?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SwitchToPreciseNotificationData> = Creator()
	}
}
