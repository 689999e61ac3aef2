/*
 * Names the kinds of article list group; JSON strings map to these constants by exact name.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ArticleListGroupKind {
  author,
  book,
  commentaryPurpose,
  denomination,
  era,
  inSeriesOrNot,
  journal,
  language,
  reference,
  topic,
  year,
  unknown,
}
