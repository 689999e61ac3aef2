/*
 * Routes navigation and resource loading for the AI assistant's WebView. Every subresource request
 * goes to the Logos URL-scheme interceptor. Link taps follow a fixed order: file: URLs load
 * normally, Logos URIs for media resources open the media viewer, logosres/logosref links show a
 * preview popup, and anything else goes to general URL handling. The popup appears at
 * touchX/touchY, so the host must update those before a tap lands. The DRM lookups run under
 * workState, which cancel() stops.
 */
package com.solvolio.aiassistant

import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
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
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.richtext.linkpreview.LinkPreviewRequest
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.StandardWorkState
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup

import java.util.EnumSet

/**
 * worksheetSectionId is passed unchanged to every link preview popup this client shows.
 */
class AiAssistantWebViewClient(
    private val context: Context,
    private val libraryCatalog: ILibraryCatalog,
    private val logosUrlSchemeInterceptor: LogosUrlSchemeInterceptor,
    private val linkPreviewPopupFactory: LinkPreviewPopup.Factory,
    private val screenNavigator: ScreenNavigator,
    private val worksheetSectionId: String,
): WebViewClient() {
    /**
     * The general URL handling fallback is asked to open links in a popover browser instead of
     * leaving the assistant.
     */
    private val uriHandleOptions = EnumSet.of(CommonUrlOptions.OPEN_IN_POPOVER_BROWSER)
    /**
     * This work state is shared by every DRM restriction lookup, so cancel() affects all of them.
     */
    private val workState = StandardWorkState()

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    /**
     * Returning null from this WebViewClient callback lets the WebView load the request itself;
     * otherwise the interceptor's response is served.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ) = logosUrlSchemeInterceptor.shouldInterceptRequest(request)

    @Suppress("LongMethod")
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // A request with no URL is consumed, so nothing loads.
        val url = request?.url ?: return true
        if (view == null) return false
        if (url.scheme == "file") {
            // Let file: urls load normally.
            return false
        }
        // If the URL doesn't convert to a Logos URI, the media check is skipped and the link goes
        // on to the popup test.
        val uri = CommonUrlUtility.convertToLogosUri(url)
        if (uri != null) {
            val logosUri = LogosUri(uri)
            // The resource id comes from the URI segment, and the catalog lookup fetches only the
            // TYPE field to decide if it is media.
            val resourceIsoAbbr = logosUri.segment
            // Media resources open in the media viewer.
            if (ResourceFieldSet(ResourceField.TYPE).let {
                    IResourceInfoUtility.isMediaResourceType(libraryCatalog.getResourceInfo(resourceIsoAbbr, it))
                }) {
                // The lock on the resource id covers both opening the resource and reading its
                // DRM. use releases the lock even if a step throws.
                SinaiLock.lock(resourceIsoAbbr!!).use {
                    val resource = CommonLogosServices.getOpenResourceHelper().openResource(resourceIsoAbbr)
                    // If the resource can't be opened, null restrictions are passed to
                    // canExportMedia.
                    val drmRestrictions = resource?.getDrmRestrictions(workState)
                    ViewMediaNavigation.open(
                        screenNavigator,
                        ViewMediaNavigation.createArguments(
                            resourceId = resourceIsoAbbr,
                            logosUri = logosUri,
                            mediaName = null,
                            mediaArticleId = null,
                            position = null,
                            callerId = null,
                            canExportMedia = ViewMediaNavigation.canExportMedia(drmRestrictions),
                        ),
                    )
                }
                // Returning true stops the WebView from loading the media URL.
                return true
            }
        }
        // Show a preview popup for reference and resource links.
        if (showPopupAtCoordinates(url, view)) {
            return true
        }
        // Fall back to general url handling.
        if (!CommonUrlUtility.handleUri(
                url,
                view.context,
                uriHandleOptions,
                null,
                StorefrontOpenPdp.Source.STUDY_ASSISTANT,
            )) {
            // On failure the user sees a toast, and returning false lets the WebView try the URL
            // itself.
            Log.w(TAG, "Failed to parse result url=${url}")
            Toast.makeText(context, R.string.unable_to_navigate_to_requested_resource, Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }

    /**
     * The scheme match ignores case, so "LogosRef" qualifies. Fractional touch coordinates are
     * truncated, for example 120.7 becomes 120. The popup attaches to the WebView's root view.
     */
    private fun showPopupAtCoordinates(linkUri: Uri, webView: WebView): Boolean {
        val uri = CommonUrlUtility.convertToLogosUri(linkUri) ?: return false
        val popupScheme = when (uri.scheme?.lowercase()) {
            "logosres",
            "logosref",
                -> uri

            else -> null
        }
        if (popupScheme == null) return false

        linkPreviewPopupFactory
            .create(webView.rootView as ViewGroup)
            .show(
                at = Point(touchX.toInt(), touchY.toInt()),
                request = LinkPreviewRequest.Uri(
                    uri = popupScheme,
                    productDetailSource = StorefrontOpenPdp.Source.STUDY_ASSISTANT,
                ),
                worksheetSectionId = worksheetSectionId,
                resourceId = null,
            )
        return true
    }

    /**
     * Set by the host on each touch. Left at 0, the popup appears at the root view's top-left
     * corner.
     */
    var touchX = 0f
    var touchY = 0f

    /**
     * Load errors are only logged; the page is left as it is.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        Log.e(TAG, "AI Assistant WebView error: ${error?.description}")
    }

    fun cancel() {
        workState.cancel()
    }

    /**
     * Builds one client per worksheet section.
     */
    interface Factory {
        fun create(worksheetSectionId: String): AiAssistantWebViewClient
    }

    companion object {
        private const val TAG = "AiAssistantWebViewClient"
    }
}
