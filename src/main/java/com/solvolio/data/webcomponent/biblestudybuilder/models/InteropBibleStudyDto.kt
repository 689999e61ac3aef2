package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

/**
 * All four fields default to null, so any of the keys may be absent.
 */
@JsonClass(generateAdapter = true)
data class InteropBibleStudyDto(
    // ID of the Bible study.
    val id: String? = null,

    // Title of the Bible study.
    val title: String? = null,

    // Content of the Bible study.
    val content: String? = null,

    // Metadata string for the Bible study.
    val metadata: String? = null
)
