/*
 * Holds an optional query string that defaults to null, with a Moshi adapter.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryAppActionDto(
    val query: String? = null,
)
