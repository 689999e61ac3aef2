/*
 * Kinds of contextualization, serialized through Moshi's standard enum handling by their
 * lower-case constant names.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ContextualizationKind {
  verse,
  paragraph,
  sentence,
  article,
  unknown,
}
