/*
 * Holds a single optional richTextXml string, which defaults to null when absent.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransformSynopsisV2ResponseDto(
    val richTextXml: String? = null,
)
