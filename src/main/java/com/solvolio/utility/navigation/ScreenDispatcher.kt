/*
 * Contract for applying a ScreenHistory's changes to the UI. The back methods return whether a
 * move was accepted, and state is saved and restored through a Bundle.
 */
package com.solvolio.utility.navigation

import android.os.Bundle

interface ScreenDispatcher {
    fun go(navigation: ScreenNavigation, screenHistory: ScreenHistory)
    fun goBack(screenHistory: ScreenHistory): Boolean
    fun goBackToScreen(name: String, screenHistory: ScreenHistory): Boolean
    fun saveState(outState: Bundle)
    fun restoreState(outState: Bundle)
}
