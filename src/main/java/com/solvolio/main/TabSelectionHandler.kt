/*
 * Forwards each emitted tab to the fragment's tab navigator for selection.
 */
package com.solvolio.main

class TabSelectionHandler(
    private val fragment: MainFragment,
) {

    fun handle(tab: Tab) {
        fragment.tabNavigator.selectTab(tab)
    }
}
