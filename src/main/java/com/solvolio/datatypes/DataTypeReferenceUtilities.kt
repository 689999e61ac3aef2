package com.solvolio.datatypes

/**
 * Extension methods for reference data types.
 *
 * @see IDataTypeReference
 */

/**
 * Expand a Bible reference so that it consists of complete verses.
 *
 * If this is not an [IBibleReference], this is returned unchanged. If the first or last verses are
 * not found, or no range can be created from them, this is returned unchanged.
 *
 * Returns a range from the first verse to the last verse. If the first and last verses are the
 * same, then a single verse reference is returned.
 */
fun IDataTypeReference.expandToFullVerseRange(): IDataTypeReference {
  // Anything that is not a Bible reference comes back unchanged.
  val bibleReference = this as? IBibleReference ?: return this

  return if (this is IDataTypeReferenceRange) {
    val firstVerse = this.startReference as? IBibleReference ?: return this
    val lastVerse = this.endReference as? IBibleReference ?: return this

    val firstVerseTrimmed = firstVerse.bibleReferenceAtFirstVerse
    val lastVerseTrimmed = lastVerse.bibleReferenceAtLastVerse

    if (firstVerseTrimmed == null || lastVerseTrimmed == null) return this

    when {
      // Collapses to the single verse instead of building a one-verse range.
      firstVerseTrimmed == lastVerseTrimmed -> firstVerseTrimmed
      else -> bibleReference.bibleDataType.tryCreateReferenceRange(firstVerseTrimmed, lastVerseTrimmed) ?: this
    }
  } else {
    // A single reference may cover several verses. Its first and last verses then become the ends
    // of a range.
    val firstVerseExpanded = bibleReference.bibleReferenceAtFirstVerse
    val lastVerseExpanded = bibleReference.bibleReferenceAtLastVerse
    when {
      // If both sides resolve to the same verse, that single verse is returned.
      firstVerseExpanded == null || lastVerseExpanded == null -> this
      (firstVerseExpanded != lastVerseExpanded) -> bibleReference.bibleDataType.tryCreateReferenceRange(firstVerseExpanded, lastVerseExpanded) ?: this
      else -> firstVerseExpanded
    }
  }
}
