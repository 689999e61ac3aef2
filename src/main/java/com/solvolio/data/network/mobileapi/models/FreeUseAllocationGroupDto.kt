/*
 * Holds one allocation group as a required list of feature id strings.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreeUseAllocationGroupDto(
    val featureIds: List<String>,
)
