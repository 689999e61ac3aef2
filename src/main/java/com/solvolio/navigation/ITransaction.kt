package com.solvolio.navigation

/**
 * The steps of one navigation, collected by the history and run by the dispatcher on commit; the
 * state is handed to ScreenHistory.commitState.
 */
interface ITransaction {
    var state: Any?
    fun add(toAdd: ScreenNavigation)
    fun remove(toRemove: ScreenNavigation)
    fun enter(toEnter: ScreenNavigation)
    fun exit(toExit: ScreenNavigation)
}
