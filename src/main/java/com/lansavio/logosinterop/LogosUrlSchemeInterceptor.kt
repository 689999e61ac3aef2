package com.lansavio.logosinterop

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.solvolio.architecture.HttpClientAuthInterceptor
import com.solvolio.data.network.infrastructure.TaggingSocketFactory
import com.solvolio.commonlogos.LogosBaseUri
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

class LogosUrlSchemeInterceptor() {

    private val baggageClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HttpClientAuthInterceptor())
        .socketFactory(TaggingSocketFactory())
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    fun shouldInterceptRequest(request: WebResourceRequest?): WebResourceResponse? {
        val uri = (request ?: return null).url
        if (uri.scheme != "logos-resource" || uri.host != "baggage") return null
        // Segments are decoded, so a nested path must arrive percent-encoded:
        // baggage/R1/img%2Fa.png gives [R1, img/a.png].
        if (uri.pathSegments.size != 2) return null

        val resourceId = uri.pathSegments[0]
        val baggagePath = uri.pathSegments[1]
        val url = createBaggageUrl(resourceId, baggagePath) ?: return null
        val baggageRequest = Request.Builder()
            .url(url)
            .build()

        val response = try {
            // Synchronous call that blocks the calling thread for up to the connect and read
            // timeouts.
            baggageClient.newCall(baggageRequest).execute()
        } catch (e: IOException) {
            return null
        }
        return if (response.isSuccessful) {
            // The whole Content-Type header is used as the MIME type, and the open body stream is
            // handed over for the WebView to read.
            WebResourceResponse(response.header("Content-Type"), null, response.body?.byteStream())
        } else {
            null
        }
    }

    private fun createBaggageUrl(resourceId: String, baggagePath: String): HttpUrl?  {
        // For "img/icons/a.png", fileName is "a.png" and folder is "img/icons"; for "a.png",
        // folder is null and no loc parameter is added.
        val slash = baggagePath.lastIndexOf("/")
        val fileName = if (slash != -1) {
            baggagePath.substring(slash + 1)
        } else {
            baggagePath
        }

        val folder = if (slash != -1) {
            baggagePath.substring(0, slash)
        } else {
            null
        }

        // Builds <base>/resources/baggage/content/a.png?res=R1&loc=img/icons; gives null if the
        // base URI does not parse, and addEncodedPathSegment keeps existing percent escapes in
        // fileName.
        val url = LogosBaseUri.getBaseUri().libraryResourcesService.toHttpUrlOrNull()
            ?.newBuilder()
            ?.addPathSegment("resources")
            ?.addPathSegment("baggage")
            ?.addPathSegment("content")
            ?.addEncodedPathSegment(fileName)
            ?.addQueryParameter("res", resourceId)
            ?.let {
                if (folder != null) {
                    it.addQueryParameter("loc", folder)
                } else {
                    it
                }
            }?.build()

        return url
    }
}
