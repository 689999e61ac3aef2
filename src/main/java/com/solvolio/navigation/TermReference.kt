/*
 * Wraps one reference string; instances with equal strings compare equal.
 */
package com.solvolio.navigation

data class TermReference(val reference: String)
