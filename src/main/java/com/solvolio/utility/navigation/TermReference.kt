/*
 * Holds one reference string and is serialized to JSON with Moshi.
 */
package com.solvolio.utility.navigation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermReference(val reference: String)
