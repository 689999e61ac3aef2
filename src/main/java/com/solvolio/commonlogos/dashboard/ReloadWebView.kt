/*
 * Adapts a Unit-valued event into a reload of the fragment's web view.
 */
package com.solvolio.commonlogos.dashboard

class ReloadWebView(private val fragment: DashboardFragment) {
    suspend fun invoke(unit: Unit) {
        fragment.reloadWebView()
    }
}
