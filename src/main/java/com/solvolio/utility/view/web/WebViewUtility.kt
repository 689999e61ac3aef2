package com.solvolio.utility.view.web

import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.solvolio.commonlogos.LogosServices
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.network.HttpUtility
import java.util.function.Consumer
import kotlin.math.min

object WebViewUtility {
    private val TAG = WebViewUtility::class.java.simpleName

    @JvmStatic
    @JvmOverloads
    fun initializeWebView(
        webView: WebView,
        onJsAlertRunnable: Consumer<String?>? = null,
        onReceivedTitleRunnable: Consumer<String?>? = null
    ) {
        webView.settings.userAgentString = HttpUtility.getUserAgent()
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.setGeolocationEnabled(true)

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback
            ) {
                callback.invoke(origin, true, false)
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult
            ): Boolean {
                result.confirm()
                if (onJsAlertRunnable != null)
                    onJsAlertRunnable.accept(message)
                return true
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)

                if (onReceivedTitleRunnable != null)
                    onReceivedTitleRunnable.accept(title)
            }
        })
    }

    /**
     * Content scale factor derived from the text scale setting; a text scale of 0.7 is
     * treated as a content scale factor of 1.
     */
    val contentScaleFactor: Double
        get() {
            val defaultScaleFactorSeenAsUnity = 0.7
            return textScale / defaultScaleFactorSeenAsUnity

        }

    private val textScale: Float
        get() {
            val settingsModel = LogosServices.getSettingsModel(ApplicationUtility.getApplicationContext())
            return settingsModel.textScale
        }

    /**
     * Zooms the page body according to the text scale setting, capped at 1.8.
     */
    @JvmStatic
    fun adjustDisplayScaleFactor(webView: WebView?) {
        if (webView != null) {
            val textScale = textScale
            val zoomScaleFactor: Float = min((textScale * 1.6f).toDouble(), 1.8f.toDouble()).toFloat()

            webView.evaluateJavascript("document.body.style.zoom = $zoomScaleFactor;", null)
        }
    }

    /**
     * Appends a spacer element to the end of the page body whose height is the given
     * size in pixels, converted to dip.
     */
    fun WebView.addBottomSpacer(size: Int) {
        val code = """
                (function() {
                    var spacer = document.createElement('div');
                    spacer.style.height = '${LengthUtility.scalePxToDip(size)}px';
                    document.body.appendChild(spacer);
                })();
            """.trimIndent()

        evaluateJavascript(code, null)
    }

    /**
     * Intercepts long presses on links and passes the link's URI to [onLinkLongPressed].
     */
    fun WebView.setLongPressHandler(
        onLinkLongPressed: (uri: Uri?) -> Unit
    ) {
        setOnLongClickListener { view ->
            val webViewTemp = view as WebView
            val result = webViewTemp.hitTestResult
            if (result.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                val uri =
                    if (result.extra != null) Uri.parse(result.extra) else null

                if (uri != null) {
                    onLinkLongPressed(uri)
                    return@setOnLongClickListener true
                }
            }
            false
        }
    }

    /**
     * Creates and immediately destroys a WebView so that its components get initialized early.
     */
    @JvmStatic
    fun preWarmWebView(applicationContext: Context) {
        try {
            // create a WebView instance which will cause initialization of its related components
            val webView = WebView(applicationContext)
            // Immediately destroy the WebView instance after initialization
            webView.destroy()
        } catch (e: Exception) {
            Log.w(TAG, "WebView pre-warming failed", e)
        }
    }
}
