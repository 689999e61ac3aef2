/*
 * Holds the required isUnauthenticated flag for a host interop request.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SetIsUnauthenticatedHostInteropRequestDto public constructor(
    public val isUnauthenticated: Boolean,
)
