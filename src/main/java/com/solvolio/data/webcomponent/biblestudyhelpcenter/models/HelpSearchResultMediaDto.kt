package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

/**
 * Contains the media data of a search result: the thumbnail URL and the target link URL.
 */
@JsonClass(generateAdapter = true)
data class HelpSearchResultMediaDto(

    /**
     * Thumbnail image URL of the media.
     */
    val thumbnailUrl: String,

    /**
     * The destination link of the media.
     */
    val linkUrl: String? = null,

    val needsPlayOverlay: Boolean? = null,

    val unrestrictedVideo: UnrestrictedVideoDto? = null,
)
