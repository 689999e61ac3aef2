/*
 * Holds the required list of custom layout options that Moshi reads from a JSON response.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetCustomLayoutOptionsResponse(val options: List<CustomLayoutOption>)
