/*
 * The navigator contract: the current screen as a StateFlow, a builder for a screen's navigation,
 * and moves back, optionally with a result.
 */
package com.solvolio.utility.navigation

import kotlinx.coroutines.flow.StateFlow

interface IScreenNavigator {
    val currentScreen: StateFlow<ScreenNavigation>
    fun buildNavigation(screen: Screen): ScreenNavigation
    fun goBack(): Boolean
    fun goBackToScreen(name: String): Boolean
    fun goBackWithResult(result: Any?)
}
