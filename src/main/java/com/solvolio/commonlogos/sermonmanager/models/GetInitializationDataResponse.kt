/*
 * Response holding a documents base URL and a flag that disallows opening multiple sermons.
 */
package com.solvolio.commonlogos.sermonmanager.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetInitializationDataResponse(val documentsBaseUrl: String, val disallowOpeningMultipleSermons: Boolean)
