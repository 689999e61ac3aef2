/*
 * Parcels an optional count of free uses as a presence flag, followed by the value only when it is
 * present. createFromParcel reads the flag first to decide whether a second int follows.
 */
package com.solvolio.commonlogos.search.inline

import android.os.Parcel
import android.os.Parcelable

data class TryForFreeNotificationData(val freeUsesRemaining: Int?): InlineSearchNotificationData {
	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (freeUsesRemaining == null) {
			dest.writeInt(0) // freeUsesRemaining is null
		} else {
			dest.writeInt(1); // freeUsesRemaining is non-null
			dest.writeInt(freeUsesRemaining)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator: Parcelable.Creator<TryForFreeNotificationData> {
		override fun createFromParcel(parcel: Parcel): TryForFreeNotificationData {
			// Reads must mirror the write order. A flag of 0 means null and no value int follows.
			// For example, freeUsesRemaining = 3 is written as 1 then 3, and is read back as 3.
			val isNull = parcel.readInt() == 0
			val nullableInt = if (isNull) null else parcel.readInt()
			return TryForFreeNotificationData(nullableInt)
		}

		override fun newArray(size: Int): Array<TryForFreeNotificationData?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TryForFreeNotificationData> = Creator()
	}
}
