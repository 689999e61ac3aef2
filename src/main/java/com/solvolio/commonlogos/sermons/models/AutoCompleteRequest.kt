/*
 * Request body carrying the typed text and the field to complete.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoCompleteRequest constructor(val text: String, val field: String)
