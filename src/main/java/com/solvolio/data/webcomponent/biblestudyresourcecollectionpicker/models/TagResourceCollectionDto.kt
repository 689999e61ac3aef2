/*
 * Moshi model carrying one non-null string under the key tag.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagResourceCollectionDto(
    val tag: String,
)
