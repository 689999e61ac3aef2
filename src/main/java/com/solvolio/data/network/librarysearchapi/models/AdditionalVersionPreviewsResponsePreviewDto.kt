package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * The defaults make error and preview optional in JSON. Only resourceId must be present.
 */
@JsonClass(generateAdapter = true)
data class AdditionalVersionPreviewsResponsePreviewDto(
    /**
     * Resource ID of the version that was previewed.
     */
    val resourceId: String,
    /**
     * Whether or not an error occurred while generating this preview.
     */
    val error: Boolean? = null,
    /**
     * The preview result, if one was generated.
     */
    val preview: PreviewDto? = null,
)
