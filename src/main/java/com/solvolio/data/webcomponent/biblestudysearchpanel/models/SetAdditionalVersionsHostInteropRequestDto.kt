/*
 * Carries the list of resources for a request setting additional versions.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetAdditionalVersionsHostInteropRequestDto(
  val resources: List<ResourceInfoDto>
)
