/*
 * Sort directions, serialized by Moshi's built-in enum adapter using the constant names.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class SortDirection {
  ascending,
  descending,
}
