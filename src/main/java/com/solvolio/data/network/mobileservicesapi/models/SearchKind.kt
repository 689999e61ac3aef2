/*
 * Three search kinds; generateAdapter is false, so no adapter class is generated for it.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class SearchKind {
  basic,
  bible,
  unknown,
}
