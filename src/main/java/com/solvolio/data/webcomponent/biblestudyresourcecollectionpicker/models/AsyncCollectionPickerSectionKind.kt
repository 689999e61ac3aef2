/*
 * Names the picker section kinds; unknown is the fallback constant for unrecognised names during
 * decoding.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class AsyncCollectionPickerSectionKind {
  resource,
  user,
  resourceType,
  tag,
  series,
  language,
  rating,
  author,
  unknown,
}
