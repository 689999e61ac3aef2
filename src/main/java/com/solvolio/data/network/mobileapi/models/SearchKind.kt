/*
 * Moshi maps these constants to and from JSON strings with exactly these names.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SearchKind { basic, bible }
