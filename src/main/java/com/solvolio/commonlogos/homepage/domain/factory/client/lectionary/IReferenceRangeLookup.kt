/*
 * Maps a reference string in one named datatype to a text range.
 */
package com.solvolio.commonlogos.homepage.domain.factory.client.lectionary

import com.solvolio.data.library.models.TextRange

interface IReferenceRangeLookup {
  val datatype: String
  fun textRangeForDatatypeReference(datatypeReference: String): TextRange
}
