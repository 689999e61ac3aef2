/*
 * One topic suggestion read from JSON, each field defaulting when absent.
 */
package com.solvolio.commonlogos.guides

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicSuggestionDto(val matchedTerm: String = "", val primaryLabel: String = "", val topic: String = "")
