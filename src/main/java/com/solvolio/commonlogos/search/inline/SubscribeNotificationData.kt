/*
 * Carries one boolean for an inline search notification across a Parcel by writing it as an int,
 * and the CREATOR that Android looks up by name rebuilds it.
 */
package com.solvolio.commonlogos.search.inline

import android.os.Parcel
import android.os.Parcelable

data class SubscribeNotificationData(val isAuthenticated: Boolean): InlineSearchNotificationData {
	override fun writeToParcel(dest: Parcel, flags: Int) {
		// True is written as 1 and false as 0, and createFromParcel treats any nonzero int as
		// true.
		dest.writeInt(if (isAuthenticated) 1 else 0)
	}

	override fun describeContents(): Int = 0

	class Creator: Parcelable.Creator<SubscribeNotificationData> {
		override fun createFromParcel(parcel: Parcel): SubscribeNotificationData {
			return SubscribeNotificationData(parcel.readInt() != 0)
		}

		override fun newArray(size: Int): Array<SubscribeNotificationData?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SubscribeNotificationData> = Creator()
	}
}
