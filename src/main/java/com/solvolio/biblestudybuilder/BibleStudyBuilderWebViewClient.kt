package com.solvolio.biblestudybuilder

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor

import javax.inject.Inject

/**
 * Serves the Bible Study Builder WebView's logos-resource requests through the Logos URL scheme
 * interceptor.
 */
class BibleStudyBuilderWebViewClient @Inject constructor(
    private val logosUrlSchemeInterceptor: LogosUrlSchemeInterceptor,
) : WebViewClient() {

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? = logosUrlSchemeInterceptor.shouldInterceptRequest(request)
}
