/*
 * Holds alert text and whether the alert can be closed.
 */
package com.solvolio.commonlogos.reports

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlertConfig(
    val alertMessage: String,
    val canClose: Boolean
)
