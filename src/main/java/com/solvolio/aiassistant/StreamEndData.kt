/*
 * Holds a stream id and an optional error message for JSON transfer.
 */
package com.solvolio.aiassistant

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamEndData (
    val streamId: String,
    val error: String?
)
