/*
 * The back stack that the dispatcher drives. The can-methods screen requests in advance. go
 * returns whether to proceed, and the back methods return the target screen, or null to drop the
 * step. commitState receives the transaction's state.
 */
package com.solvolio.utility.navigation

import android.os.Bundle
import kotlinx.coroutines.flow.StateFlow

interface ScreenHistory {
    val currentScreen: StateFlow<ScreenNavigation>
    fun go(screenNavigation: ScreenNavigation, transaction: ITransaction): Boolean
    fun canGoBack(): Boolean
    fun goBack(dispatcher: ScreenDispatcher, transaction: ITransaction): Screen?
    fun canGoBackToScreen(name: String): Boolean
    fun goBackToScreen(name: String, dispatcher: ScreenDispatcher, transaction: ITransaction): Screen?
    fun commitState(state: Any?)
    fun saveState(outState: Bundle)
    fun restoreState(outState: Bundle, dispatcher: ScreenDispatcher)
}
