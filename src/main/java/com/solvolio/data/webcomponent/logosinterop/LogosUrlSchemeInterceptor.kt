package com.solvolio.data.webcomponent.logosinterop

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.solvolio.data.network.infrastructure.LogosBaseUri
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

class LogosUrlSchemeInterceptor(
    private val httpClient: OkHttpClient,
) {
    fun shouldInterceptRequest(request: WebResourceRequest?): WebResourceResponse? {
        val uri = request?.url ?: return null

        if (uri.scheme != "logos-resource" ||
            uri.host != "baggage" ||
            uri.pathSegments.size != 2) {
            return null
        }

        val resource = uri.pathSegments[0]
        val path = uri.pathSegments[1]
        val baggageUrl = createBaggageUrl(resource, path) ?: return null
        val bCall = httpClient.newCall(Request.Builder().url(baggageUrl).build())

        // Blocking call on the caller's thread; an IOException leaves the request not intercepted.
        val response = try {
            bCall.execute()
        } catch (e: IOException) {
            return null
        }
        return if (response.isSuccessful) {
            // The body stream is passed unread, and the encoding is left null.
            WebResourceResponse(
                response.header("Content-Type"),
                null,
                response.body?.byteStream())
        } else {
            null
        }
    }

    @SuppressLint("VisibleForTests")
    private fun createBaggageUrl(resource: String, path: String): HttpUrl? {
        var file = path
        // Example: resource abc and path img/x.png give file x.png and loc img, so the URL ends in
        // resources/baggage/content/x.png?res=abc&loc=img; without a slash, loc is omitted.
        val lastSep = path.lastIndexOf("/")

        // any separator in path? if so, split
        if (lastSep != -1) {
            file = path.substring(lastSep + 1)
        }

        val directory = if (lastSep != -1) {
            path.substring(0, lastSep)
        } else {
            null
        }

        return LogosBaseUri.getBaseUri().libraryResourcesService.toHttpUrlOrNull()
            ?.newBuilder()
            ?.addPathSegment("resources")
            ?.addPathSegment("baggage")
            ?.addPathSegment("content")
            ?.addEncodedPathSegment(file)
            ?.addQueryParameter(
                "res",
                resource)
            ?.also {
                directory?.also { dir ->
                    it.addQueryParameter(
                        "loc",
                        dir)
                }
            }
            ?.build()
    }
}
