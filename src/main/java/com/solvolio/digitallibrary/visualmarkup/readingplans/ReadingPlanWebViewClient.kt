/*
 * Serves reading plan page requests inside a WebView and logs page starts and load errors. For
 * each resource request it tries the asset loader first and falls back to the Logos URL scheme
 * interceptor. The asset loader is supplied after construction through setAssetLoader, and until
 * then every request goes straight to the interceptor.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.webkit.WebViewAssetLoader

import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor

class ReadingPlanWebViewClient(private val logosUrlSchemeInterceptor: LogosUrlSchemeInterceptor) : WebViewClient() {
    
    companion object {
        private const val TAG = "ReadingPlanWebViewClient"
    }
    
    /**
     * Set after construction, so shouldInterceptRequest checks isInitialized before use, because
     * reading an unset lateinit property throws.
     */
    private lateinit var assetLoader: WebViewAssetLoader
    
    fun setAssetLoader(assetLoader: WebViewAssetLoader) {
        this.assetLoader = assetLoader
    }
    
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Log.d(TAG, "onPageStarted: $url")
    }
    
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }
    
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // First try asset loader
        if (::assetLoader.isInitialized) {
            request?.url?.let { url ->
                val response = assetLoader.shouldInterceptRequest(url)
                if (response != null) {
                    // A non-null asset loader response ends the lookup, and the scheme interceptor
                    // is not asked about that URL.
                    return response
                }
            }
        }
        
        // Then try logos URL scheme interceptor
        return logosUrlSchemeInterceptor.shouldInterceptRequest(request)
    }
    
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Ignore favicon.ico errors
        if (request?.url?.path?.endsWith("favicon.ico") == true) {
            return
        }
        
        // Errors are only logged here; nothing is shown to the user and the load is not retried.
        Log.e(TAG, "ReadingPlan WebView error: ${error?.description} for URL: ${request?.url}")
    }
}
