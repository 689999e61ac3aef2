/*
 * Carries the requested ResultsOrientation for a host interop call, as a required, non-null field.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SetResultsOrientationHostInteropRequestDto public constructor(
    public val resultsOrientation: ResultsOrientation,
)
