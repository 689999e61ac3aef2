/*
 * Clears every cookie from the app-wide WebView cookie manager without a completion callback.
 */
package com.solvolio.commonlogos

import android.webkit.CookieManager

object RemoveAllCookies : () -> Unit {
    override fun invoke(): Unit {
        CookieManager.getInstance().removeAllCookies(null)
    }
}
