package com.solvolio.navigation

import kotlinx.coroutines.flow.StateFlow

/**
 * The core interface for all first level navigation inside the app. It is not meant to represent
 * navigation inside a screen.
 */
interface IScreenNavigator {
    /**
     * Provides a flow of the current screen being shown to the user.
     */
    val currentScreen: StateFlow<ScreenNavigation?>

    /**
     * Tries to bring the user back to a previous screen. Returns true if it achieved that goal
     * and false if it can't.
     */
    fun goBack(): Boolean

    /**
     * Creates a [ScreenNavigation] object for a [Screen] without actually navigating to it.
     */
    fun buildNavigation(screen: Screen): ScreenNavigation

    /**
     * Tries to navigate to the previous screen instance that matches the passed name.
     * Returns false if no screen of that name is found.
     */
    fun goBackToScreen(name: String): Boolean
}
