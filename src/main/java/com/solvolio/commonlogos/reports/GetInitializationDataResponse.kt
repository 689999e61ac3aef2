/*
 * Holds the initialization settings decoded by Moshi from a reports JSON payload as one immutable
 * value. Four fields are required, and every other field is nullable and defaults to null when its
 * key is absent.
 */
package com.solvolio.commonlogos.reports

import com.solvolio.data.network.libraryreportsapi.models.ApplicationFamily
import com.solvolio.data.network.libraryreportsapi.models.ApplicationPlatform
import com.solvolio.data.network.libraryreportsapi.models.QuerySyntaxVersion
import com.solvolio.data.network.libraryreportsapi.models.ReportKind
import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects a payload where collapsedSections, culture, syntaxVersion or
 * reportKind is missing or null, because those fields are non-nullable and have no default.
 */
@JsonClass(generateAdapter = true)
internal data class GetInitializationDataResponse(
    val collapsedSections: List<String>,
    val useAudioPlayer: Boolean? = null,
    val excludedSections: List<String>? = null,
    val culture: String,
    val applicationFamily: ApplicationFamily? = null,
    val applicationPlatform: ApplicationPlatform? = null,
    val syntaxVersion: QuerySyntaxVersion,
    val showSectionHeaderKebab: Boolean? = null,
    val supportsPassagesInBible: Boolean? = null,
    val supportsSaveAsPassageList: Boolean? = null,
    val noSubscriptionUpsell: Boolean? = null,
    val supportsSidebar: Boolean? = null,
    val isSidebarVisible: Boolean? = null,
    val sidebarWidth: Double? = null,
    val reportKind: ReportKind
)
