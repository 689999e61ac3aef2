/*
 * Copies each resource's user-edited values from the CustomMetadata table onto its row in Records,
 * then refreshes that resource's tag groups through the helper. For every metadata item it queries
 * CustomMetadata by resource id, and when no row exists the record is left untouched. A null
 * InPrintLibrary column falls back to the metadata's own flag, counting null as false. The caller
 * supplies the open database.
 */
package com.solvolio.digitallibrary

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.google.common.collect.Lists
import com.solvolio.digitallibrary.web.ResourceMetadata

internal class SetCustomMetadataOnRecordsTask(
  private val metadatas: Iterable<ResourceMetadata>,
  private val db: SQLiteDatabase,
  private val helper: LibraryCatalogDatabaseHelper) {
  suspend fun run() {
    for (metadata in metadatas) {
      val resourceId = metadata.resourceId
      val selectionArgs = arrayOf(resourceId)
      val customMetadataCursor = db.query(
        "CustomMetadata",
        CUSTOM_METADATA_TO_UPDATE_RECORD_PROJECTION, "ResourceId = ?",
        selectionArgs, null, null, null)
      val v = ContentValues()
      // Only the first matching row is read.
      if (customMetadataCursor.moveToNext()) {
        v.put("CustomAbbreviatedTitle", customMetadataCursor.getString(0))
        v.put("CustomTitle", customMetadataCursor.getString(1))
        if (!customMetadataCursor.isNull(2)) {
          v.put("InPrintLibrary", customMetadataCursor.getInt(2) > 0)
        } else {
          val inPrintLibrary = metadata.inPrintLibrary
          v.put("InPrintLibrary", inPrintLibrary != null && inPrintLibrary)
        }
        // Leaving the key out of v keeps the record's existing UserRating when the custom rating
        // is null.
        if (!customMetadataCursor.isNull(3)) {
          v.put("UserRating", customMetadataCursor.getDouble(3))
        }
        val seriesTitle = customMetadataCursor.getString(4)
        v.put("UserSeriesTitle", seriesTitle)
        // A null or empty series title stores a null sort title; otherwise "The Acts" becomes
        // "ACTS".
        v.put("UserSeriesSortTitle", if (seriesTitle != null && seriesTitle.isNotEmpty()) LibraryCatalogSqlHelper.createSortTitle(
          seriesTitle) else null)
        v.put("UserTags", customMetadataCursor.getString(5))
        db.update("Records", v, "ResourceId = ?", arrayOf(resourceId))

        // Since we use UserTags to populate the TagsGroup table, make sure we keep it
        // up-to-date.
        val tags = customMetadataCursor.getString(5) ?: ""
        // Null tags become "", which splits into a single empty entry, [""].
        val tagList = Lists.newArrayList(*tags.split(";").toTypedArray())
        helper.updateTagsGroupValues(db, resourceId, tagList)
      }
      customMetadataCursor.close()
    }
  }

  companion object {
    /**
     * This order fixes the column indexes 0 through 5 that run() reads.
     */
    private val CUSTOM_METADATA_TO_UPDATE_RECORD_PROJECTION = arrayOf(
      "CustomAbbreviatedTitle", "CustomTitle", "InPrintLibrary", "UserRating", "UserSeriesTitle", "UserTags")
  }
}
