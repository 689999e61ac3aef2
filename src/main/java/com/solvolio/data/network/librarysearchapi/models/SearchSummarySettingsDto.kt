package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Settings for generating a search summary.
 *
 * @property resourceSettings Settings for the summary's resources.
 * @property resourceGroupSettings Settings for the summary's resource groups.
 */
@JsonClass(generateAdapter = true)
data class SearchSummarySettingsDto(
    val resourceSettings: SearchSummaryResourceSettingsDto? = null,
    val resourceGroupSettings: SearchSummaryResourceGroupSettingsDto? = null
)
