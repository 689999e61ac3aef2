/*
 * Contract for carrying out navigation against a ScreenHistory, plus saving and restoring its own
 * Bundle state.
 */
package com.solvolio.navigation

import android.os.Bundle

interface ScreenDispatcher {
    fun go(screenNavigation: ScreenNavigation, history: ScreenHistory)
    fun goBack(history: ScreenHistory): Boolean
    fun goBackToScreen(name: String, history: ScreenHistory): Boolean
    fun saveState(savedState: Bundle)
    fun restoreState(savedState: Bundle)
}
