/*
 * Holds an agent's required name plus optional created and modified dates, createdBy and
 * modifiedBy Ints and isArchived, all defaulting to null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class AgentDto(
    val name: String,
    val created: Date? = null,
    val createdBy: Int? = null,
    val modified: Date? = null,
    val modifiedBy: Int? = null,
    val isArchived: Boolean? = null,
)
