/*
 * Holds the four optional recommendation groups of a response; each defaults to null, so a missing
 * key equals an explicit null.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonClass
import com.lansavio.logosdocumentsreadingplansv4.RecommendedBooksDto

@JsonClass(generateAdapter = true)
data class GetRecommendedBooksResponseDto(
  val readLater: RecommendedBooksDto? = null,
  val open: RecommendedBooksDto? = null,
  val frequentlyUsed: RecommendedBooksDto? = null,
  val recentlyUpdated: RecommendedBooksDto? = null,
 )
