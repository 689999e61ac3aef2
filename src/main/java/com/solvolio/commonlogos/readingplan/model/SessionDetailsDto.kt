/*
 * Holds one reading session: its title, readings, optional date and read flag.
 */
package com.solvolio.commonlogos.readingplan.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionDetailsDto(
    val title: String,
    val readings: String,
    val date: String?,
    val isRead: Boolean
)
