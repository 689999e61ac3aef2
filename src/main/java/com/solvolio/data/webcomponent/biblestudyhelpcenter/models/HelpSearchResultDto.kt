package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

/**
 * Contains the data for a search result.
 */
@JsonClass(generateAdapter = true)
data class HelpSearchResultDto(

    /**
     * The [kind][HelpSourceKind] of the search result.
     */
    val sourceKind: HelpSourceKind,

    /**
     * The title of the search result
     */
    val title: String,

    /**
     * The url link that is associated with the search result.
     */
    val linkUrl: String? = null,

    /**
     * The preview data of the search result, if any.
     */
    val preview: HelpSearchResultPreviewDto? = null,

    /**
     * The resource data of the search result, if any.
     */
    val resource: HelpSearchResultResourceDto? = null,

    /**
     * The media data of the search result, if any.
     */
    val media: HelpSearchResultMediaDto? = null,

    val lastUpdatedDate: String? = null,
)
