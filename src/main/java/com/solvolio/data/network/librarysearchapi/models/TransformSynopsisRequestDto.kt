package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Request for transforming an entire synopsis.
 */
@JsonClass(generateAdapter = true)
data class TransformSynopsisRequestDto (
  /**
   * A rich text XML representation of the synopsis to transform.
   */
  val richTextXml: String,

  /**
   * Citations used by the synopsis.
   */
  val citations: List<CitationDto>? = null,

  /**
   * The user's language.
   */
  val userLanguage: String? = null,

  /**
   * The format name of the citations.
   */
  val citationFormatName: String? = null,

  /**
   * Whether to include hyperlinks in the citations.
   */
  val includeHyperlinksInCitations: Boolean? = null,
)
