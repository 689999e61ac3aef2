/*
 * Carries a required list of resource id strings for JSON transfer.
 */
package com.solvolio.digitallibrary.resource.preferred

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ResourceIdListDto(
    val resourceIds: List<String>,
)
