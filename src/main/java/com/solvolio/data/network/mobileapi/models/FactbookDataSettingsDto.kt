package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

/**
 * Both fields are nullable. The adapter reads an absent key and a JSON null alike as null.
 */
@JsonClass(generateAdapter = true)
data class FactbookDataSettingsDto(
    /**
     * Defines whether the client wants to limit the amount of data in every fact group.
     */
	val groupDataLimit: kotlin.Int?,
    /**
     * Defines the client modules of the factbook client this settings are configured for.
     */
	val kinds: List<com.solvolio.data.network.mobileapi.models.FactbookDataGroupKind>?,
)
