package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.Json

/**
 * The UI mode with which a client should show the sermon.
 */
enum class SermonViewMode {
    /**
     * JSON uses these lowercase names, so renaming a constant leaves the wire format unchanged.
     */
    @Json(name = "all")
    ALL,
    @Json(name = "text")
    TEXT,
    @Json(name = "slides")
    SLIDES,
    @Json(name = "handout")
    HANDOUT,
    @Json(name = "question")
    QUESTION,
}
