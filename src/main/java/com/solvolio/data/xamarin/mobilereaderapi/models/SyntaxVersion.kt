/*
 * Enumerates three syntax versions: v1, v2 and unknown.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SyntaxVersion {
  v1,
  v2,
  unknown,
}
