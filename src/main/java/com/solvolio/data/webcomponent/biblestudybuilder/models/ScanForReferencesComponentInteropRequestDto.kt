/*
 * Moshi model carrying one non-null string under the key text.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanForReferencesComponentInteropRequestDto(
    val text: String,
)
