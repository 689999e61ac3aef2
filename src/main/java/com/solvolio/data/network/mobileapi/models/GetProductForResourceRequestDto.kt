/*
 * Request body naming a mobile storefront, with an optional UI location.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetProductForResourceRequestDto(
  val mobileStorefront: String,
  val uiLocation: UILocation? = null,
)
