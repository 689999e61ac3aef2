/*
 * Declares a property-less request body type with a generated Moshi adapter.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class GetAiCreditsUsageRequestDto
