/*
 * Entry point for navigation over one dispatcher and history pair: it builds ScreenNavigation
 * objects bound to them and forwards back operations to the dispatcher. Saving and restoring use
 * the same Bundle for both, dispatcher first.
 */
package com.solvolio.navigation

import android.os.Bundle
import kotlinx.coroutines.flow.StateFlow

class ScreenNavigator(
    private val dispatcher: ScreenDispatcher,
    private val history: ScreenHistory,
) : IScreenNavigator {

    override val currentScreen: StateFlow<ScreenNavigation?>
        get() = history.currentScreen

    override fun buildNavigation(screen: Screen): ScreenNavigation {
        return ScreenNavigation(dispatcher, history, screen)
    }

    override fun goBack(): Boolean {
        return dispatcher.goBack(history)
    }

    override fun goBackToScreen(name: String): Boolean {
        return dispatcher.goBackToScreen(name, history)
    }

    /**
     * Only calls the current navigation's callback; nothing is popped, and with no current screen
     * it does nothing.
     */
    fun goBackWithResult(result: Any) {
        history.currentScreen.value?.onResult?.invoke(result)
    }

    fun saveState(outState: Bundle) {
        dispatcher.saveState(outState)
        history.saveState(outState)
    }

    fun restoreState(savedState: Bundle) {
        dispatcher.restoreState(savedState)
        history.restoreState(savedState, dispatcher)
    }
}
