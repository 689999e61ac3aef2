/*
 * Holds the host's current state: content zoom and its allowed options, offline, beta,
 * active-panel and idle flags, panel and app actions, preferences, feature availability and
 * resource collection settings. contentZoom, contentZoomOptions, panelActions, preferences and
 * collection have no default and must be supplied. Every other property defaults to null. Moshi
 * generates the JSON adapter.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.lansavio.biblestudypanelcomponents.PanelActionDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.CollectionPickerConfigurationDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceCollectionDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostPlatformStateDto(
    val aiCreditUsage: AiCreditUsageDto? = null,
    val contentZoom: Int,
    val contentZoomOptions: List<Int>,
    val conversation: ConversationIdDto? = null,
    val isOffline: Boolean? = null,
    val isBeta: Boolean? = null,
    val isActivePanel: Boolean? = null,
    val panelActions: List<PanelActionDto>,
    val availableAppActions: List<AppActionKind>? = null,
    val preferences: PreferencesDto,
    val featureAvailability: FeatureAvailabilityDto? = null,
    val collection: ResourceCollectionDto,
    val collectionPickerConfiguration: CollectionPickerConfigurationDto? = null,
    val isAppIdle: Boolean? = null
)
