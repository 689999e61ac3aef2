/*
 * Tells the web page whether the license manager unlocks banner settings and explore settings,
 * sending each flag as a Moshi JSON boolean in its own request with an empty callback.
 */
package com.solvolio.commonlogos.dashboard

internal class DashboardInteropBannerSettingsUpdate(val interop: DashboardInterop) {
    suspend fun run() {
        with(interop) {
            logosInterop.sendRequest(
                "logos.homePage.canShowBannerOptionChanged",
                moshi.adapter(Boolean::class.java).toJson(licenseManager.isBannerSettingsUnlocked())
            ) { }
            logosInterop.sendRequest(
                "logos.homePage.canShowExploreSettingOptionChanged",
                moshi.adapter(Boolean::class.java).toJson(licenseManager.isDashboardExploreSettingsUnlocked())
            ) { }
        }
    }
}
