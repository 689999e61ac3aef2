/*
 * Carries an optional result back with a back navigation, defaulting to null.
 */
package com.solvolio.utility.navigation

data class BackNavigationRequest(val result: Any? = null)
