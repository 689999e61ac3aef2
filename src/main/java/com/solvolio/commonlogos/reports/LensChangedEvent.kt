/*
 * Holds one nullable newLens string; @JsonClass asks Moshi for a generated adapter.
 */
package com.solvolio.commonlogos.reports

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LensChangedEvent(
    val newLens: String?
)
