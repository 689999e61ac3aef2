/*
 * Empty response model with no properties, marked for a generated Moshi adapter.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProcessGooglePurchaseResponseDto
