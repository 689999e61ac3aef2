/*
 * Pairs a target screen with an optional result callback and an optional result key.
 */
package com.solvolio.utility.navigation

data class NavigationRequest(
    val screen: Screen,
    val onResult: ((Any?) -> Unit)?,
    val resultKey: String?
)
