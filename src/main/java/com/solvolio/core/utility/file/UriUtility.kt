/*
 * Static helpers that parse URI strings, percent-encode a fragment, append a query parameter, take
 * the last path segment and compare Android Uris. Parse and encode failures are logged and
 * returned as null or "" instead of being thrown.
 */
package com.solvolio.core.utility.file

import android.net.Uri
import android.util.Log
import com.solvolio.core.utility.collections.ParametersDictionary
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException

object UriUtility {
    private val TAG: String = UriUtility::class.java.getName()

    @JvmStatic
    fun getUrlParameters(url: String?): ParametersDictionary {
        val params = ParametersDictionary()
        params.replaceUrlParameters(url)
        return params
    }

    @JvmStatic
    fun createFromString(uri: String?): URI? {
        try {
            return URI(uri)
        } catch (e: URISyntaxException) {
            Log.w(TAG, e)
        }
        return null
    }

    @JvmStatic
    fun encodePathFragment(pathFragment: String?): String {
        try {
            // The fragment is encoded as part of a dummy URI and read back from it
            val uri = URI("http", "www.sample.example", pathFragment)
            // getRef returns the fragment in its quoted form, so "a b" comes back as "a%20b".
            return uri.toURL().getRef()
        } catch (e: URISyntaxException) {
            Log.e(TAG, "failed to encode pathFragment " + pathFragment, e)
        } catch (e: MalformedURLException) {
            Log.e(TAG, "failed to encode pathFragment " + pathFragment, e)
        }

        return ""
    }

    @JvmStatic
    fun addQueryParameter(uri: URI, key: String?, value: String?): URI {
        val joinString = if (uri.getRawQuery() != null) "&" else "?"
        val updatedUrl = uri.toString() + joinString + key + "=" + value
        return URI.create(updatedUrl)
    }

    @JvmStatic
    fun getFilename(uri: URI): String? {
        var path: String? = uri.getPath()

        if (path == null) {
            return null
        }
        // "/a/b.mp4" yields "b.mp4", a trailing slash yields "", and a path with no slash is
        // returned whole.
        val lastIndex = path.lastIndexOf('/')
        if (lastIndex > -1) {
            path =  path.substring(lastIndex + 1)
        }
        return path
    }

    fun Uri.isSameResource(other: Uri) : Boolean {
        // Scheme, port and query are ignored, so http and https forms of one path compare equal.
        return (this.host == other.host && this.path == other.path)
    }
}
