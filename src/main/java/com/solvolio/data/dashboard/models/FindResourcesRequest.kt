/*
 * JSON request model with one optional filter string, null by default.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindResourcesRequest(val filter: String? = null)
