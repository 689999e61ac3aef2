package com.solvolio.commonlogos.search.view

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.MainActivity
import com.solvolio.commonlogos.library.view.LibraryTab
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor
import com.solvolio.navigation.AppCommand
import com.solvolio.navigation.FactbookAppCommand
import com.solvolio.navigation.SearchAppCommandFactory
import com.solvolio.utility.LogosUri
import com.solvolio.utility.android.ContextUtility
import com.solvolio.utility.android.WebViewUtility
import com.solvolio.workspace.IWorkspaceManager

/**
 * WebView client for search web components. It logs page events and serves requests through the
 * Logos URL scheme interceptor. Link clicks become app navigation instead of loading in the view.
 */
internal class ComponentWebViewClient(
    private val logosUrlSchemeInterceptor: LogosUrlSchemeInterceptor,
    private val searchAppCommandFactory: SearchAppCommandFactory,
    private val workspaceManager: IWorkspaceManager,
    private val webViewName: String,
    private val shouldUseCssZoomToMatchResourceTextSize: Boolean
) : WebViewClient() {

    interface Factory {
        fun create(
            webViewName: String,
            shouldUseCssZoomToMatchResourceTextSize: Boolean
        ): ComponentWebViewClient
    }

    /**
     * Notify the host application that a page has started loading.
     * @param favicon An Android.graphics.Bitmap representing the favicon for the given URL, if a favicon is available. Can be null.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Log.d(TAG, "onPageStarted: $url")
    }

    /**
     * Notify the host application that a page has finished loading.
     * @param view The WebView that is initiating the callback.
     * @param url The url of the page.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Log.d(TAG, "onPageFinished: $url")
        // Rescales the view after each finished page, but only when this client was created with
        // CSS zoom enabled.
        if (view != null && shouldUseCssZoomToMatchResourceTextSize) {
            WebViewUtility.adjustDisplayScaleFactor(view)
        }
    }

    /**
     * Notify the host application of a resource request and allow the application to return the data.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // The interceptor's response is served as is. A null return lets the WebView fetch the
        // request itself.
        return logosUrlSchemeInterceptor.shouldInterceptRequest(request)
    }

    /**
     * Give the host application a chance to take over the control when a new url is about to be loaded in the current WebView.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Log.d(TAG, "shouldOverrideUrlLoading:")
        // A request without a URL is still consumed, so nothing loads.
        val resultUrl = request?.url ?: return true

        // Let "file" scheme URLs load in the WebView itself.
        val scheme = resultUrl.scheme
        // This is the only path that returns false. Every other link returns true, so the WebView
        // never navigates away on its own.
        if ("file" == scheme) {
            return false
        }
        // Non-file URLs are turned into a Logos URI. If that fails, the user sees a toast.
        val logosUri = CommonUrlUtility.convertToLogosUri(resultUrl)
        if (logosUri == null) {
            Log.w(TAG, "Failed to parse result url=$resultUrl")
            Toast.makeText(
                ApplicationUtility.getApplicationContext(),
                R.string.unable_to_navigate_to_requested_resource,
                Toast.LENGTH_LONG
            )
                .show()
            return true
        }
        val factbookUri = LogosUri(logosUri)
        // The segment picks the handler. Library, Factbook and Search run app actions; any other
        // segment is routed to the workspace as a reading feature.
        when (factbookUri.segment) {
            "Library" -> {
                val filterText = factbookUri.parameters["FilterText"]
                // The library opens only when the view's activity is MainActivity. The click is
                // consumed either way.
                val activity = ContextUtility.getActivity(view?.context)
                if (activity is MainActivity) {
                    activity.openLibrary(filterText)
                }
                return true
            }
            "Factbook" -> {
                val factbookAppCommand = FactbookAppCommand()
                val parameters = factbookUri.parameters
                factbookAppCommand.reference = parameters.get("ref")
                factbookAppCommand.text = parameters.get("txt")
                factbookAppCommand.title = parameters.get("txt")
                // The command runs only when canExecute allows, but the link is consumed either
                // way.
                if (factbookAppCommand.canExecute()) {
                    factbookAppCommand.execute()
                }
                return true
            }
            "Search" -> {
                // The Search command is built from the whole URI, not only from its parameters.
                val searchAppCommand: AppCommand = searchAppCommandFactory.createFromLogos4Uri(factbookUri)
                if (searchAppCommand.canExecute()) {
                    searchAppCommand.execute()
                }
                return true
            }
        }
        workspaceManager.route(ReadingFeatureArguments(logosUri))
        return true
    }

    /**
     * Notify the host application that the WebView will load the resource specified by the given url.
     */
    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        Log.d(TAG, "onLoadResource: $url")
    }

    /**
     * Notify the application that the WebView content is now visible.
     * @param url the url of the page
     */
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        Log.d(TAG, "onPageCommitVisible: $url")
    }

    /**
     * Errors are only logged, with the view name to tell WebViews apart. The base handler is not
     * called.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        Log.e(TAG, "$webViewName WebView error: " + error?.description)
    }

    companion object {
        private const val TAG = "ComponentWebViewClient"
    }
}
