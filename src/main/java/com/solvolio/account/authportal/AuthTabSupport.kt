/*
 * Picks a browser package that can host an Auth Tab and decides whether that browser should use
 * ephemeral browsing. The candidates are the default Custom Tabs browser followed by the packages
 * exposing a Custom Tabs service, and the first that reports Auth Tab support is chosen. Each
 * platform or CustomTabsClient query catches exceptions, logs a warning and falls back to null, an
 * empty list or false instead of throwing.
 */
package com.solvolio.account.authportal

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsService

/**
 * Finds a browser that supports Auth Tab.
 */
class AuthTabSupport(private val context: Context) {

    /**
     * Returns null when no candidate reports Auth Tab support.
     */
    fun authTabBrowserPackage(): String? =
        customTabsBrowserPackages()
            .firstOrNull(::isAuthTabSupported)

    /**
     * Returns whether [browserPackage] should be launched with ephemeral browsing: only when more
     * than one Reader Suite app is installed and the browser supports it.
     */
    fun shouldUseEphemeralBrowsing(browserPackage: String): Boolean {
        val installedReaderSuiteApps =
            ReaderSuiteApps.installedCount(context.packageManager)
        // With zero or one Reader Suite app installed, for example a count of 1, the result is
        // false and the browser is never queried.
        if (installedReaderSuiteApps <= 1) return false
        return try {
            CustomTabsClient.isEphemeralBrowsingSupported(context, browserPackage)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to query ephemeral browsing support for $browserPackage", e)
            false
        }
    }

    /**
     * buildSet keeps insertion order, so the default browser is checked first, and it removes the
     * duplicate when the default also appears among the service packages; filterNotNull then drops
     * a null default.
     */
    private fun customTabsBrowserPackages(): List<String> =
        buildSet {
            add(defaultCustomTabsBrowserPackage())
            addAll(customTabsServicePackages())
        }.filterNotNull()
            .toList()

    private fun defaultCustomTabsBrowserPackage(): String? =
        try {
            CustomTabsClient.getPackageName(context, null)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to query the default Custom Tabs browser", e)
            null
        }

    private fun customTabsServicePackages(): List<String> =
        try {
            context.packageManager
                .queryIntentServices(Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), 0)
                .mapNotNull { resolveInfo -> resolveInfo.serviceInfo?.packageName }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to query the installed Custom Tabs browsers", e)
            emptyList()
        }

    private fun isAuthTabSupported(browserPackage: String): Boolean =
        try {
            CustomTabsClient.isAuthTabSupported(context, browserPackage)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to query Auth Tab support for $browserPackage", e)
            false
        }

    private companion object {
        private const val TAG = "AuthTabSupport"
    }
}
