package com.solvolio.navigation

/**
 * Contains information about a single browse term.
 *
 * @property value term value
 * @property termDisplay display text for [value]
 */
data class BrowseTerm(val value: TermReference, val termDisplay: String)
