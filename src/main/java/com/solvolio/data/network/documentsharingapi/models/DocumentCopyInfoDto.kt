/*
 * Wraps one optional date string, which is null when the key is absent.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentCopyInfoDto(
    val date: String? = null,
)
