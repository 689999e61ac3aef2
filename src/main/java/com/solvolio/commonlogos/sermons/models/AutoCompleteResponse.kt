/*
 * Response body listing completion suggestions; the list may be null.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoCompleteResponse constructor(val suggestions: List<String>?)
