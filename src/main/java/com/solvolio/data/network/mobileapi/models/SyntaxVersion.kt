/*
 * Moshi maps v1 and v2 to JSON strings with the same names.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SyntaxVersion { v1, v2 }
