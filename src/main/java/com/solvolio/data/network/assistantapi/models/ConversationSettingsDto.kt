/*
 * Holds conversation settings for a generated Moshi adapter; only assistant is required, and all
 * six other properties default to null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationSettingsDto(
        val assistant: String,
        val assistantVariant: String? = null,
        val userLanguage: String? = null,
        val includeUnlicensed: Boolean? = null,
        val includeEnglishResults: Boolean? = null,
        val resourceFilter: ResourceFilterDto? = null,
        val extra: Any? = null,
)
