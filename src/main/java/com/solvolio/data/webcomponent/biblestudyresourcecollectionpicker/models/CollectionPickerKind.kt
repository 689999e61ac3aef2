/*
 * Its lowercase constant names, native and unknown, are what Moshi's enum adapters read and write.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CollectionPickerKind {
  native,
  unknown,
}
