/*
 * Controls navigation inside the help center web view. Sub-resource requests go to the logos URL
 * scheme interceptor, and link clicks are routed to one of two places. Links that resolve to a
 * media resource in the library catalog open the media viewer. Other links go to
 * CommonUrlUtility.handleUri with the popover browser option, and file links are left to the web
 * view. The shared workState is passed to DRM restriction lookups when media opens, and cancel()
 * cancels that same state.
 */
package com.solvolio.helpcenter

import android.content.Context
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.CommonUrlOptions
import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ViewMediaNavigation
import com.solvolio.core.utility.LogosUri
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.StandardWorkState
import com.solvolio.utility.navigation.ScreenNavigator

import java.util.EnumSet

class HelpCenterWebViewClient(
    private val context: Context,
    private val libraryCatalog: ILibraryCatalog,
    private val logosUrlSchemeInterceptor: LogosUrlSchemeInterceptor,
    private val screenNavigator: ScreenNavigator
) : WebViewClient() {

    private val uriHandleOptions = EnumSet.of(CommonUrlOptions.OPEN_IN_POPOVER_BROWSER)
    /**
     * This instance is passed to getDrmRestrictions for each media link, and cancel() cancels it.
     */
    private val workState = StandardWorkState()

    /**
     * Notify hosting component that the page has been finished loading.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // A null response from the interceptor lets the web view fetch the resource normally.
        return logosUrlSchemeInterceptor.shouldInterceptRequest(request)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // Get the URI
        val uri = request?.url ?: return true

        // Make sure web view is still valid
        view ?: return false

        // Returning false lets the web view load the URL itself, and true marks it as handled
        // here. A null request is treated as handled, and a null view is left to the web view.
        if (uri.scheme == "file") {
            // Let the web view load file URLs itself
            return false
        }

        // A link that converts to a logos URI is checked against the catalog for a media type. Any
        // other link goes straight to handleUri.
        val logosUri = CommonUrlUtility.convertToLogosUri(uri)
        if (logosUri != null) {
            val navigationArguments = LogosUri(logosUri)

            // Check if this is media url, to allow special handling of media
            val resourceId = navigationArguments.segment
            // Only the TYPE field is requested, because isMediaResourceType needs nothing else.
            val resourceType = libraryCatalog.getResourceInfo(resourceId, ResourceFieldSet(ResourceField.TYPE))
            if (IResourceInfoUtility.isMediaResourceType(resourceType)) {
                // The lock keyed by resource ID is held while the resource is opened and the
                // viewer launched. use releases it afterwards, even if opening throws.
                SinaiLock.lock(resourceId!!).use {
                    val dataSource = CommonLogosServices.getOpenResourceHelper().openResource(resourceId)
                    val canExport =
                        ViewMediaNavigation.canExportMedia(dataSource?.getDrmRestrictions(workState))

                    // Only the resource ID, the parsed LogosUri and the export flag are supplied,
                    // and the four middle arguments are passed as null.
                    val viewMediaArguments = ViewMediaNavigation.createArguments(
                        resourceId, navigationArguments, null, null, null, null, canExport
                    )
                    ViewMediaNavigation.open(screenNavigator, viewMediaArguments)
                }
            } else {
                // Handle as generic http(s) or logos: scheme url
                if (!CommonUrlUtility.handleUri(uri, view.context, uriHandleOptions)) {
                    // When handleUri cannot open the link, a warning is logged and a long toast is
                    // shown. Returning false then leaves the load to the web view.
                    Log.w(TAG, "Failed to parse result url=$uri")
                    Toast.makeText(
                        context,
                        R.string.unable_to_navigate_to_requested_resource,
                        Toast.LENGTH_LONG
                    ).show()
                    return false
                }
            }
        } else {
            // Handle as generic http(s) or logos: scheme url
            if (!CommonUrlUtility.handleUri(uri, view.context, uriHandleOptions)) {
                Log.w(TAG, "Failed to parse result url=$uri")
                Toast.makeText(
                    context,
                    R.string.unable_to_navigate_to_requested_resource,
                    Toast.LENGTH_LONG
                ).show()
                return false
            }
        }

        // Reaching here means the link was opened outside the web view, so the web view's own load
        // is cancelled.
        return true
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Load errors are only logged, and the description may print as null.
        Log.e(TAG, "Help Center WebView error: ${error?.description}")
    }

    /**
     * Cancels workState, the same instance used by media-link DRM lookups.
     */
    fun cancel() {
        workState.cancel()
    }

    companion object {
        private const val TAG = "HelpCenterWebViewClient"
    }
}
