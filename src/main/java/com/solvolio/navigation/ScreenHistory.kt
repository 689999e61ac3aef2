/*
 * Keeps the navigation history and exposes the current ScreenNavigation as a StateFlow. The go and
 * back operations accept an optional ITransaction, and restoring state also receives the
 * dispatcher.
 */
package com.solvolio.navigation

import android.os.Bundle
import kotlinx.coroutines.flow.StateFlow

interface ScreenHistory {
    val currentScreen: StateFlow<ScreenNavigation?>
    fun commitState(screenState: Any?)
    fun saveState(savedState: Bundle)
    fun restoreState(savedState: Bundle, dispatcher: ScreenDispatcher)
    fun canGoBack() : Boolean
    fun canGoBackToScreen(name: String) : Boolean

    fun go(screenNavigation: ScreenNavigation, transaction: ITransaction?) : Boolean
    fun goBack(dispatcher: ScreenDispatcher, transaction: ITransaction?): Screen?
    fun goBackToScreen(name: String, dispatcher: ScreenDispatcher, transaction: ITransaction?): Screen?
}
