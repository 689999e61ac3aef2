/*
 * Stores each new tab in the shared reference, reports leaving the STORE tab to telemetry, then
 * shows the tab.
 */
package com.solvolio.main

import kotlin.jvm.internal.Ref

class TabChangeHandler(
    private val previousSelectedTab: Ref.ObjectRef<Tab?>,
    private val fragment: MainFragment,
) {

    fun handle(tab: Tab) {
        if (previousSelectedTab.element == Tab.STORE && tab != Tab.STORE) {
            fragment.storefrontTelemetry.trackCloseActive()
        }
        previousSelectedTab.element = tab
        fragment.showTab(tab)
    }
}
