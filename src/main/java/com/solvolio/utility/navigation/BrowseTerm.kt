/*
 * Holds a term reference together with the text shown for it, and is read and written as JSON
 * through Moshi.
 */
package com.solvolio.utility.navigation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrowseTerm(
    val value: TermReference,
    val termDisplay: String
)
