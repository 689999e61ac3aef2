/*
 * Holds an optional list of strings under a JSON fields key.
 */
package com.solvolio.digitallibrary.resource.preferred

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Settings(
    val fields: List<String>?,
)
