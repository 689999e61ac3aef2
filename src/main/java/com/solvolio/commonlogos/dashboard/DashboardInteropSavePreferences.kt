/*
 * Writes all the given key/value pairs to dashboard preferences in one saveJsonValues call.
 */
package com.solvolio.commonlogos.dashboard

internal class DashboardInteropSavePreferences(
        val interop: DashboardInterop,
        val preferencesToSave: List<Pair<String, Any>>) {
    suspend fun run() {
        interop.dashboardPreferences.saveJsonValues(preferencesToSave)
    }
}
