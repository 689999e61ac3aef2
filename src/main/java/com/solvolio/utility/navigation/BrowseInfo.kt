/*
 * Holds a list of selected browse terms, with a generated Moshi JSON adapter.
 */
package com.solvolio.utility.navigation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrowseInfo(
    val selectedTerms: List<BrowseTerm>
)
