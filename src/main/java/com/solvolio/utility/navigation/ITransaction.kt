/*
 * Collects the screens to add and remove in one navigation step, plus an opaque state.
 */
package com.solvolio.utility.navigation

interface ITransaction {
    var state: Any?
    fun add(toAdd: ScreenNavigation)
    fun remove(toRemove: ScreenNavigation)
}
