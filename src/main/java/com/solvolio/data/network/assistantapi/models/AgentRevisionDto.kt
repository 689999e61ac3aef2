/*
 * Holds a required id plus optional name, fileCount, created and modified dates, createdBy and
 * modifiedBy Ints and isArchived, each defaulting to null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class AgentRevisionDto(
    val id: String,
    val name: String? = null,
    val fileCount: Int? = null,
    val created: Date? = null,
    val createdBy: Int? = null,
    val modified: Date? = null,
    val modifiedBy: Int? = null,
    val isArchived: Boolean? = null,
)
