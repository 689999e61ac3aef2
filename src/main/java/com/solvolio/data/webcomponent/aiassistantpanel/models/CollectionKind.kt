/*
 * Collection kinds, named exactly as their JSON string values.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
internal enum class CollectionKind {
  allBooks,
  yourBooks,
  unknown,
}
