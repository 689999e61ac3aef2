/*
 * Names the eight group kinds; generateAdapter = false means no adapter is generated for them.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class FactbookDataGroupKind {
  person,
  place,
  thing,
  theologicalTopic,
  lemma,
  namedText,
  event,
  unknown,
}
