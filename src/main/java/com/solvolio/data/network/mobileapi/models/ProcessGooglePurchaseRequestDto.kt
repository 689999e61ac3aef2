/*
 * Holds a purchase's order, storefront, package, token, product ids and time in milliseconds;
 * Moshi generates its JSON adapter.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ProcessGooglePurchaseRequestDto(
  val orderId: String,
  val storefront: String,
  val packageName: String,
  val purchaseToken: String,
  val productIds: List<String>,
  val purchaseTimeMillis: Long
)
