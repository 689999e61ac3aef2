package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * Describes a command requested via interop APIs by the host to the Bible Study Search Panel web
 * component.
 */
@JsonClass(generateAdapter = true)
@Suppress("DataClassNaming")
public data class HostInteropRequestDto(
    public val interopVersion: InteropVersion,
    public val clearCookbook: ClearCookbookHostInteropRequestDto? = null,
    public val clearResults: ClearResultsHostInteropRequestDto? = null,
    public val setAdditionalVersions: SetAdditionalVersionsHostInteropRequestDto? = null,
    public val setContentZoom: SetContentZoomHostInteropRequestDto? = null,
    public val setIsOffline: SetIsOfflineHostInteropRequestDto? = null,
    public val setIsUnauthenticated: SetIsUnauthenticatedHostInteropRequestDto? = null,
    public val setResultsOrientation: SetResultsOrientationHostInteropRequestDto? = null,
    public val updateFeatureAccess: UpdateFeatureAccessHostInteropRequestDto? = null,
    public val setAiCreditUsage: SetAiCreditUsageHostInteropRequestDto? = null,
    public val showCookbook: ShowCookbookHostInteropRequestDto? = null,
    public val updateCookbook: UpdateCookbookHostInteropRequestDto? = null,
    public val startSearch: StartSearchHostInteropRequestDto? = null,
    public val onVersifiedSearchAddVersionsPickerCollapsed:
        OnVersifiedSearchAddVersionsPickerCollapsedHostInteropRequestDto? =
        null,
)
