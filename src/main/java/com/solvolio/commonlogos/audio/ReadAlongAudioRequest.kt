/*
 * Parcelable request carrying a read-along offset and a force-play flag that never asks for full
 * size. writeToParcel and CREATOR must use the same field order, the offset first and then the
 * flag written as 1 or 0.
 */
package com.solvolio.commonlogos.audio

import android.os.Parcel
import android.os.Parcelable

class ReadAlongAudioRequest(
    val indexedOffset: Int,
    override val forcePlay: Boolean
) : AudioRequest() {

    override val forceFullSize: Boolean
        get() = false

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(indexedOffset)
        dest.writeInt(if (forcePlay) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReadAlongAudioRequest> {
            override fun createFromParcel(source: Parcel): ReadAlongAudioRequest {
                val indexedOffset = source.readInt()
                // Any nonzero int reads back as true.
                val forcePlay = source.readInt() != 0
                return ReadAlongAudioRequest(indexedOffset, forcePlay)
            }

            override fun newArray(size: Int): Array<ReadAlongAudioRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
