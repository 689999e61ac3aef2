/*
 * Reloads stored dashboard preferences first, then sends the page a reload request whose JSON
 * payload is false.
 */
package com.solvolio.commonlogos.dashboard

internal class DashboardInteropPreferencesReload(val interop: DashboardInterop) {
    suspend fun run() {
        with(interop) {
            dashboardPreferences.load()
            logosInterop.sendRequest(
                "logos.homePage.reload",
                moshi.adapter(Boolean::class.java).toJson(false)
            ) { }
        }
    }
}
