/*
 * Holds a nullable field name and value pair for Moshi.
 */
package com.solvolio.digitallibrary.resource.preferred

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Filter(val field: String?, val value: String?)
