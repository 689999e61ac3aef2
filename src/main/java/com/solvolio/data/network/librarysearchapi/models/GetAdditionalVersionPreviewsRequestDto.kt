/*
 * Request model listing resource groups to preview, with an optional truncation flag defaulting to
 * null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAdditionalVersionPreviewsRequestDto(
    val resourceGroups: List<AdditionalVersionPreviewsRequestResourceGroupDto>,
    val shouldTruncate: Boolean? = null
)
