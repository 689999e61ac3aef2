/*
 * Holds optional dataType and language strings, each defaulting to null.
 */
package com.solvolio.digitallibrary.resource.preferred

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MilestoneIndexQuery(
    val dataType: String? = null,
    val language: String? = null
)
