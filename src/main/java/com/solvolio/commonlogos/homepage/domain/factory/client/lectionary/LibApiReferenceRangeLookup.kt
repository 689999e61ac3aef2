/*
 * Looks up a datatype reference's text range in one resource through a library service that every
 * instance shares.
 */
package com.solvolio.commonlogos.homepage.domain.factory.client.lectionary

import com.solvolio.data.library.models.TextRange
import com.solvolio.digitallibrary.web.LibraryService

class LibApiReferenceRangeLookup(
  override val datatype: String,
  private val resourceId: String,
) : IReferenceRangeLookup {
  companion object {
    private val libraryService = LibraryService()
  }

  override fun textRangeForDatatypeReference(datatypeReference: String): TextRange {
    val result = libraryService.findPositionsForDatatypeReferences(listOf(datatypeReference), resourceId)
    if (result != null && result.error.isNullOrEmpty()) {
      // Only the first range of the first reference at the first position is used; a null anywhere
      // in this chain, or any error text, falls through to TextRange(0, 0).
      result.positions?.firstOrNull()?.references?.firstOrNull()?.textRanges?.firstOrNull()?.let {
        return TextRange(
          start = it.indexedOffset,
          length = it.indexedLength
        )
      }
    }

    return TextRange(0, 0)
  }
}
