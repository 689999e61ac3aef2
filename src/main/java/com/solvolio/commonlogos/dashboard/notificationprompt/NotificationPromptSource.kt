/*
 * Lists where the notification prompt was triggered from and makes each value parcelable so it can
 * travel in a navigation Bundle. Each constant is written as its name and restored with valueOf,
 * so renaming a constant breaks reading values parceled under the old name.
 */
package com.solvolio.commonlogos.dashboard.notificationprompt

import android.os.Parcel
import android.os.Parcelable

enum class NotificationPromptSource : Parcelable {
    FIRST_RUN,
    APP_MESSAGE_INTERACTION,
    DASHBOARD_OPEN,
    PURCHASE;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<NotificationPromptSource> {
        override fun createFromParcel(parcel: Parcel): NotificationPromptSource {
            // A null string fails on !!, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            return NotificationPromptSource.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NotificationPromptSource?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationPromptSource> = Creator()
    }
}
