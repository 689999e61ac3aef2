/*
 * Shows an embedded web preview of one resource inside a fragment. onCreateView only inflates the
 * layout, then onViewCreated reads the resource id from the arguments written by
 * ProductSeeInsideScreen, configures the WebView, loads the preview URL and wires the toolbar. A
 * WebViewClient toggles the progress bar around each page load. The toolbar's navigation button
 * walks back through the WebView's history before handing off to the injected ScreenNavigator.
 */
package com.solvolio.store.product

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentProductSeeInsideBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.utility.ComponentWebChromeClient
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProductSeeInsideFragment : Hilt_ProductSeeInsideFragment() {

    companion object

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_product_see_inside, container, false)
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentProductSeeInsideBinding.bind(view)

        // requireArguments throws if the fragment was created without an arguments bundle.
        val args = ProductSeeInsideScreen.fromArgs(requireArguments())
        binding.webview.setBackgroundColor(
            ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.backgroundColorPrimary)
        )
        binding.webview.settings.javaScriptEnabled = true
        // Lets media in the preview start playing without a tap.
        binding.webview.settings.mediaPlaybackRequiresUserGesture = false
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Shown at each page start and hidden again in onPageFinished, so it tracks every
                // navigation inside the WebView, not just the first load.
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }
        }
        binding.webview.webChromeClient = ComponentWebChromeClient()
        binding.webview.loadUrl("https://reader.example/api/plugins/embeddedpreview?branding=false&resourceName=${args.resourceId}")

        binding.toolbar.title = getString(R.string.see_inside_toolbar_title)
        binding.toolbar.setNavigationOnClickListener {
            // Back first steps through pages visited inside the preview; only when there is no
            // history does it leave the screen.
            if (binding.webview.canGoBack()) {
                binding.webview.goBack()
            } else {
                screenNavigator.goBack()
            }
        }
    }
}
