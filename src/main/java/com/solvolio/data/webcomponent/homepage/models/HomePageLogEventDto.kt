/*
 * Carries a home page log event name with optional, untyped properties.
 */
package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageLogEventDto(
    val eventName: String,
    val eventProps: Any? = null
)
