package com.solvolio.digitallibrary

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Acts as a data class for information returned from key-linking.
 */
@JsonClass(generateAdapter = true)
data class KeyLinkResultData(
  val resourceId: String?,
  val resourceVersion: String?,
  val resourcePosition: String?,
  val previewText: String?,
  val indexedOffset: Int? = null,
  val indexedLength: Int? = null
) : Parcelable {
  /**
   *  override currently used for Parcelable
   */
  override fun describeContents(): Int {
    // Zero means the parcel holds no special objects such as file descriptors.
    return 0
  }

  /**
   * Writes the fields to the parcel; each nullable int is preceded by a presence flag.
   *
   * @param dest Parcel to write to
   * @param flags Additional flags about how the object should be written
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Parcel data is positional, so this write order must match the read order in
    // Creator.createFromParcel exactly.
    dest.writeString(resourceId)
    dest.writeString(resourceVersion)
    dest.writeString(resourcePosition)
    dest.writeString(previewText)

    // Parcel strings can carry null but ints cannot. For example, indexedOffset = 5 writes 1 then
    // 5, while null writes only 0.
    if (indexedOffset == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(indexedOffset)
    }

    if (indexedLength == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(indexedLength)
    }
  }

  /**
   * Reads a parcel created in writeToParcel and rebuilds
   * the KeyLinkResultData object from it.
   */
  class Creator : Parcelable.Creator<KeyLinkResultData> {
    override fun createFromParcel(parcel: Parcel): KeyLinkResultData {
      return KeyLinkResultData(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
      )
    }

    /**
     * Return a new null Array for the KeylinkResultData
     */
    override fun newArray(size: Int): Array<KeyLinkResultData?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * A companion class for the data class.
   */
  companion object {
    /**
     * Generate a new instance of the Creator class in order to remain
     * Parcelable as an object.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<KeyLinkResultData> = Creator()
  }
}
