/*
 * Shows a sermon's HTML in a WebView and turns taps on its links into link preview popups.
 * onCreateView creates the SermonViewPresenter and configures the WebView. onViewCreated then sets
 * the background from the color scheme, starts loading the document named in the arguments, and
 * wires up back handling and touch capture. The presenter is handed this fragment, whose
 * ISermonPresenter overrides toggle the spinner and load the HTML. Page script can end the screen
 * by calling close through the JavaScript bridge.
 */
package com.solvolio.commonlogos.sermons.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.sermons.viewinterface.ISermonPresenter
import com.solvolio.commonlogos.sermons.viewpresenter.SermonViewPresenter
import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.richtext.linkpreview.LinkPreviewRequest
import com.solvolio.utility.ComponentWebChromeClient
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.android.BackButtonLifecycleObserver
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * View for Sermon Content
 */
@AndroidEntryPoint
class SermonPresenterFragment : Hilt_SermonPresenterFragment(), ISermonPresenter {
    @Inject
    lateinit var linkPreviewPopupFactory: LinkPreviewPopup.Factory

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var sermonsClient: SermonsApi

    private lateinit var loadingProgress: ProgressBar
    private lateinit var webView: WebView
    private var presenter: SermonViewPresenter? = null
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the overlay. They stay 0 until a touch
     * arrives, so a link opened before any touch passes (0, 0) to the popup.
     */
    private var touchX: Float = 0f
    private var touchY: Float = 0f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_sermon_presenter, container, false)
        // The presenter is created here, but loading only starts in onViewCreated, after
        // loadingProgress and webView have been assigned below.
        presenter = SermonViewPresenter(this, sermonsClient)

        loadingProgress = rootView.findViewById(R.id.loading_progress)
        webView = rootView.findViewById(R.id.webview)

        // JavaScript must be on for the script injected in onPageFinished to run and for the page
        // to reach the close bridge.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                showPopupAtCoordinates(url)
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Add post handling (for closing this view).
                val script = "window.postMessageHandler = (action) => {" +
                        "\n\tSermonPresenterFragment.close();" +
                        "\n};" +
                        "\nwindow.presenter.configureForHost('mobileapp', window.postMessageHandler);"
                // Runs after every page load. The script defines a handler that calls close()
                // through the bridge name registered below, then passes that handler to
                // window.presenter.configureForHost, so the loaded HTML must define
                // window.presenter.
                webView.loadUrl("javascript:${script}")
                super.onPageFinished(view, url)
            }
        }
        webView.webChromeClient = ComponentWebChromeClient()
        // Exposes close(), the only @JavascriptInterface method in this class, under the name the
        // injected script calls.
        webView.addJavascriptInterface(this, "SermonPresenterFragment")

        return rootView
    }

    /**
     * To get the screen coordinates of a tapped link in the webview we capture any touches using
     * an overlay view and then pass that to LinkPreviewPopup.
     */
    @SuppressLint("ClickableViewAccessibility") // view.performClick() not used for a11y
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without arguments.
        val screen = SermonPresenterScreen.fromArgs(requireArguments())
        val colorScheme = LogosServices.getSettingsModel(requireContext().applicationContext).colorScheme
        // lowLight chooses the WebView background here and is also passed to loadSermonContents.
        val lowLight = colorScheme == ResourceDisplaySettings.ColorScheme.LOW_LIGHT

        if (lowLight) {
            webView.setBackgroundColor(Color.BLACK)
        } else {
            webView.setBackgroundColor(Color.WHITE)
        }

        // With no document id, nothing is requested. The coroutine runs in the view lifecycle
        // scope, so it is cancelled when the view is destroyed.
        screen.documentId?.let { documentId ->
            viewLifecycleOwner.lifecycleScope.launch {
                presenter?.loadSermonContents(documentId, lowLight)
            }
        }

        val backButtonCallback = { close() }
        // Back handling goes to an observer registered on this fragment's lifecycle, with close()
        // as its callback.
        val lifeCycleObserver = BackButtonLifecycleObserver(activity, backButtonCallback)
        lifecycle.addObserver(lifeCycleObserver)

        val touchCaptureView = view.findViewById<View>(R.id.touch_capture_view)
        // The overlay only records where a touch went down and returns false, so this listener
        // never consumes the event.
        touchCaptureView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Raw coordinates are relative to the screen rather than to the overlay.
                touchX = event.rawX
                touchY = event.rawY
            }

            // View.performClick() is not implemented, so no need to consume the event.
            return@setOnTouchListener false
        }
    }

    override fun progressBarVisible(visible: Boolean) {
        if (visible) {
            loadingProgress.visibility = View.VISIBLE
        } else {
            loadingProgress.visibility = View.GONE
        }
    }

    /**
     * The same string serves as the base URL for resolving relative links and as the history URL.
     */
    override fun sermonContent(sermonHtml: String) {
        webView.loadDataWithBaseURL(
            "http://sermon.example",
            sermonHtml,
            "text/html",
            "UTF-8",
            "http://sermon.example"
        )
    }

    private fun showPopupAtCoordinates(url: String) {
        // The popup is anchored to the WebView at the last recorded touch point. This relies on
        // the ACTION_DOWN for the tapped link having arrived before the navigation was
        // intercepted.
        val popup = linkPreviewPopupFactory.create(webView)
        val touchPoint = Point(touchX.toInt(), touchY.toInt())
        val uri = LinkPreviewRequest.Uri(Uri.parse(url))
        CrashUtility.logMessage("SermonPresenterFragment", "showPopupAtCoordinates()")
        popup.show(touchPoint, uri, null, null)
    }

    @JavascriptInterface
    fun close() {
        // JavaScript bridge calls arrive off the UI thread, so navigation is posted to it. If the
        // fragment is detached, activity is null and nothing happens.
        activity?.runOnUiThread {
            screenNavigator.goBack()
        }
    }

    companion object
}
