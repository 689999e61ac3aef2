/*
 * Marks interop as ready before flushing the pending request, then rescales the web view.
 */
package com.solvolio.commonlogos.reports

import com.solvolio.utility.view.web.WebViewUtility

fun ReportsFragment.markLogosInteropReady() {
    logosInteropReady = true
    processPendingRequest()
    WebViewUtility.adjustDisplayScaleFactor(webView)
}
