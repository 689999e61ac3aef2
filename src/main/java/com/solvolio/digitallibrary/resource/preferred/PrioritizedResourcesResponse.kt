/*
 * Holds the optional list of records read from a JSON response.
 */
package com.solvolio.digitallibrary.resource.preferred

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PrioritizedResourcesResponse(
    val records: List<LibApiRecord>?,
)
