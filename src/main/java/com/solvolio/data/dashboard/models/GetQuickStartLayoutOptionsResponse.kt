/*
 * Holds the required list of quick start layout kinds parsed from an options response.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetQuickStartLayoutOptionsResponse(val options: List<QuickStartLayoutKind>)
