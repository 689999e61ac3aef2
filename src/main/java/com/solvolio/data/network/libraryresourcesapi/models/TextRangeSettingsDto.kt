package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

/**
 * Text range result settings. All properties are optional.
 */
@JsonClass(generateAdapter = true)
data class TextRangeSettingsDto(
    /** If true, the returned range will be empty if any of the requests are not supported. */
    val emptyIfUnsupported: Boolean? = null,
    /** True if the resource is saved for the current user. */
    val savedField: Boolean? = null,
    /** Position settings. **/
    val positionSettings: PositionSettingsDto? = null,
    /** Content settings. **/
    val contentSettings: ResourceContentSettingsDto? = null,
    /** If true, citation fields will be populated. **/
    val citationFields: Boolean? = null,
    /** Milestone settings. **/
    val milestoneSettings: MilestoneSettingsDto? = null,
    /** The milestone index filter. **/
    val milestoneIndexFilter: MilestoneIndexFilterDto? = null,
    /** The maximum number of word-numbers requested. **/
    val wordNumbersLimit: Int? = null,
    /** A word number to skip before starting to collect word-numbers. **/
    val wordNumbersSkip: Int? = null,
    /** Baggage settings. **/
    val mediaBaggageSettings: BaggageSettingsDto? = null,
    /** If true, the returned TextRange will be required to begin at a milestone boundary. **/
    val requireMilestoneStart: Boolean? = null,
    /** If true, the returned TextRange will be required to end at a milestone boundary. **/
    val requireMilestoneEnd: Boolean? = null,
    /** Optional language code if result must be in a specific language. **/
    val language: String? = null
)
