/*
 * Suspends while the fragment's app mode is updated, with no state kept here.
 */
package com.solvolio.main

internal class AppModeUpdater(
    private val fragment: MainFragment
) {
    
    suspend fun update() {
        fragment.updateAppMode()
    }
}
