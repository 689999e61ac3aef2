/*
 * Pairs a stream id with a payload of any JSON shape.
 */
package com.solvolio.aiassistant

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamReceiveData (
    val streamId: String,
    val data: Any?
)
