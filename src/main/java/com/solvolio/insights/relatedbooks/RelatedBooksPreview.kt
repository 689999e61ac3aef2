/*
 * Holds one related book's preview, with both its shortened and full rich text, and implements
 * Parcelable by hand so it can be written to a Parcel and rebuilt from one.
 */
package com.solvolio.insights.relatedbooks

import android.os.Parcel
import android.os.Parcelable
import com.solvolio.data.tracking.ampli.InsightsCardInteraction
import com.solvolio.data.library.models.CommonResourceType

data class RelatedBooksPreview(
  val resourceId: String,
  val resourceType: String,
  val title: String,
  val reference: String,
  val truncatedRichText: String,
  val fullRichText: String,
  val originalReference: String,
) : Parcelable {
  /**
   * Returns 0 because the parcel holds only strings and no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Writes the seven strings in declaration order, and createFromParcel reads them back in the
   * same order, so any added, removed or reordered field must change on both sides together.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(resourceId)
    dest.writeString(resourceType)
    dest.writeString(title)
    dest.writeString(reference)
    dest.writeString(truncatedRichText)
    dest.writeString(fullRichText)
    dest.writeString(originalReference)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RelatedBooksPreview> =
      object : Parcelable.Creator<RelatedBooksPreview> {
        // Every read uses !!, so a null string in the parcel throws; writeToParcel cannot produce
        // one, since all fields are non-null String.
        override fun createFromParcel(parcel: Parcel) = RelatedBooksPreview(
          resourceId = parcel.readString()!!,
          resourceType = parcel.readString()!!,
          title = parcel.readString()!!,
          reference = parcel.readString()!!,
          truncatedRichText = parcel.readString()!!,
          fullRichText = parcel.readString()!!,
          originalReference = parcel.readString()!!,
        )

        // The slots start as null for the Parcelable machinery to fill.
        override fun newArray(size: Int) = arrayOfNulls<RelatedBooksPreview?>(size)
      }
  }
}

/**
 * Card type reported for tracking: a study Bible, or a commentary for any other resource type.
 */
fun RelatedBooksPreview.getTrackingCardType(): InsightsCardInteraction.CardType =
  if (resourceType == CommonResourceType.StudyBible.toString()) {
    InsightsCardInteraction.CardType.RELATED_STUDY_BIBLE
  } else {
    InsightsCardInteraction.CardType.RELATED_COMMENTARY
  }
