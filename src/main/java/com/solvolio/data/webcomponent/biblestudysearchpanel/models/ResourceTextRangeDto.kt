/*
 * Places a span of text in one version of a resource by its offset and length, as read from JSON
 * by Jackson.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field is non-nullable with no default, so each instance always carries an id, a version,
 * an offset and a length.
 */
data class ResourceTextRangeDto @JsonCreator constructor(
    /**
     * Non-null
     */
    @param:JsonProperty("resourceId")
    val resourceId: String,

    /**
     * Non-null
     */
    @param:JsonProperty("resourceVersion")
    val resourceVersion: String,

    @param:JsonProperty("offset")
    val offset: Int,

    @param:JsonProperty("length")
    val length: Int
)
