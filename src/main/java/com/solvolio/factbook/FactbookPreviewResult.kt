package com.solvolio.factbook

import android.os.Parcel
import android.os.Parcelable

enum class FactbookPreviewResult : Parcelable {
  /**
   * When user taps on "show more" in preview
   */
  SHOW_MORE,

  /**
   * When user performs search from within preview
   */
  SEARCH_INLINE,

  /**
   * When user executes search from preview link
   */
  SEARCH_LIBRARY,

  /**
   * Same as [SEARCH_LIBRARY], just passing the link in order to get query.
   */
  LINK_CLICKED;

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Stored by constant name, not ordinal, so reordering the constants does not change how a
    // written value reads back.
    dest.writeString(name)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<FactbookPreviewResult> {
    override fun createFromParcel(parcel: Parcel): FactbookPreviewResult {
      // Throws if the string is null or matches no constant name.
      return valueOf(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<FactbookPreviewResult?> {
      return arrayOfNulls(size)
    }
  }
}
