/*
 * Rendered image bytes, possibly null, paired with a required content type.
 */
package com.solvolio.data.network.mediaservices.v1.models

data class RenderImageResponseDetailsDto(
    val bytes: ByteArray?,
    val contentType: String
)
