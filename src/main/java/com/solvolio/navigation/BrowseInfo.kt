package com.solvolio.navigation

/**
 * Contains information about a list of selected browse terms.
 *
 * @param selectedTerms list of selected browse terms
 */
data class BrowseInfo(val selectedTerms: List<BrowseTerm>)
