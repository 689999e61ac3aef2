/*
 * Routes taps on links inside the search results WebView to app navigation instead of loading them
 * in the page. shouldOverrideUrlLoading converts each URL to a Logos URI and dispatches on its
 * segment: search commands, factbook commands, the library screen on MainActivity, or the
 * workspace reader for anything else. URLs that don't convert go to CommonUrlUtility.handleUri
 * with the popover-browser option, and a failure there shows a toast. Resource requests are passed
 * to the LogosUrlSchemeInterceptor.
 */
package com.solvolio.commonlogos.search.view

import android.content.Context
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.solvolio.commonlogos.CommonUrlOptions
import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.MainActivity
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.utility.LogosUri
import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor
import com.solvolio.utility.navigation.FactbookAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.navigation.SearchAppCommandFactory
import com.solvolio.workspace.IWorkspaceManager

import java.util.EnumSet

/**
 * Used to handle search results from the WebView, and forward them to the Search commands
 * to navigate as necessary.
 */
class SearchWebViewClient(
    private val context: Context,
    private val logosUrlSchemeInterceptor: LogosUrlSchemeInterceptor,
    private val searchAppCommandFactory: SearchAppCommandFactory,
    private val workspaceManager: IWorkspaceManager,
    private val screenNavigator: ScreenNavigator
) : WebViewClient() {

    /**
     * When a search result is tapped, the webview will receive a uri that it does not know how to handle:
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request is reported as handled, so nothing loads; a null view returns false and
        // leaves loading to the WebView.
        val url = request?.url ?: return true
        if (view == null) {
            return false
        }

        if (url.scheme == "file") {
            // Local file URLs are left to the WebView.
            return false
        }

        // A null result means the URL isn't a Logos URI, so it falls through to the generic
        // handler below.
        val uri = CommonUrlUtility.convertToLogosUri(url)

        if (uri != null) {
            val logosUri = LogosUri(uri)
            when(logosUri.segment) {
                "Search" -> {
                    searchAppCommandFactory.createFromLogos4Uri(logosUri).execute()
                    return true
                }
                "Factbook" -> {
                    FactbookAppCommand().apply {
                        val parameters = logosUri.parameters
                        reportId = parameters["id"]
                        reference = parameters["ref"]
                        text = parameters["txt"]
                        title = parameters["txt"]
                    }.execute()
                    return true
                }
                "Library" -> {
                    // If the view's context doesn't resolve to a MainActivity, the tap is still
                    // reported as handled and nothing opens.
                    val filterText = logosUri.parameters["FilterText"]
                    (ContextUtility.getActivity(view.context) as? MainActivity)?.openLibrary(filterText)
                    return true
                }
                else -> {
                    // Every other segment opens the resource reader through the workspace, tagged
                    // as coming from all-search results.
                    workspaceManager.route(ReadingFeatureArguments(uri, UILocation.allSearchResult))
                    return true
                }
            }
        }
        else if (!CommonUrlUtility.handleUri(url, view.context, uriHandleOptions)) {
            Log.w("ComponentWebViewClient", "Failed to parse result url=" + url)
            Toast.makeText(context, R.string.unable_to_navigate_to_requested_resource, Toast.LENGTH_LONG).show()
            // Returning false lets the WebView try to load the URL after the toast.
            return false
        }

        return true
    }

    /**
     * This is set during construction, before any shouldOverrideUrlLoading call, even though it is
     * declared after that method.
     */
    private val uriHandleOptions = EnumSet.of(CommonUrlOptions.OPEN_IN_POPOVER_BROWSER)

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        // A null from the interceptor lets the WebView fetch the resource normally.
        return logosUrlSchemeInterceptor.shouldInterceptRequest(request)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Errors are only logged, with no toast or retry.
        Log.e("ComponentWebViewClient", "Search WebView error: ${error?.description}")
    }

    companion object
}
