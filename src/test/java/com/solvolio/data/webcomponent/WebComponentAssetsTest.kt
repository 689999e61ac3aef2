/*
 * Scans the main sources for asset URLs, opens each one through the route a WebView would use,
 * then opens every script an HTML page names. A second test checks that the resource scheme
 * interceptor gives no response when the network is down.
 */
package com.solvolio.data.webcomponent

import android.app.Application
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.webkit.WebViewAssetLoader
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor
import java.io.File
import java.io.IOException
import java.net.URI
import okhttp3.OkHttpClient
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The web component pages and fonts that screens load from the app's assets: every asset URL the sources name
 * (file:///android_asset/..., and the reading-plan markers' asset loader at appassets.androidplatform.net/assets/)
 * opens from the resource package, and so do the scripts each page loads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebComponentAssetsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val assetLoader = WebViewAssetLoader.Builder()
        .setDomain("appassets.androidplatform.net")
        .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
        .build()

    private fun open(url: String): String =
        if (url.startsWith("file:///android_asset/")) {
            context.assets.open(url.removePrefix("file:///android_asset/")).use { it.readBytes().decodeToString() }
        } else {
            val data = assetLoader.shouldInterceptRequest(Uri.parse(url))?.data
            assertNotNull(url, data)
            data!!.use { it.readBytes().decodeToString() }
        }

    @Test
    fun everyAssetTheCodeLoadsOpensWithThePagesScripts() {
        // Reads every .kt and .java file under src/main/java, relative to the test's working
        // directory, and collects each match up to a quote, whitespace or closing parenthesis; the
        // sorted set drops duplicates.
        val urls = File("src/main/java").walk().filter { it.extension == "kt" || it.extension == "java" }
            .flatMap { Regex("""(file:///android_asset/|https://appassets\.androidplatform\.net/assets/)[^"'\s)]+""").findAll(it.readText()) }
            .map { it.value }.toSortedSet()
        // Fails unless the scan found both the assistant host page and a font, so a scan that
        // finds nothing can't pass.
        assertTrue(urls.toString(), urls.any { it.endsWith("/aiassistanthost/android.html") } && urls.any { it.endsWith(".ttf") })

        for (url in urls) {
            val text = open(url)
            if (url.endsWith(".html")) {
                Regex("""<script src="([^"]+)"""").findAll(text)
                    .forEach { open(URI(url).resolve(it.groupValues[1]).toString().replace(Regex("^file:/+"), "file:///")) }
            }
        }
    }

    @Test
    fun aResourceFileRequestedWithTheNetworkDownIsLeftToTheWebView() {
        val offline = OkHttpClient.Builder().addInterceptor { throw IOException("offline") }.build()
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("logos-resource://baggage/LLS:ESV/a.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // With the offline client throwing, the interceptor returns null, leaving the request to
        // the WebView.
        assertNull(LogosUrlSchemeInterceptor(offline).shouldInterceptRequest(request))
    }
}
