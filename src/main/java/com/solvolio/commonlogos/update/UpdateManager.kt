/*
 * Builds channel-specific update URLs and downloads the update manifest. Both URL templates come
 * from the UpdateService entry's metadata. Each template is a String.format pattern with the
 * channel substituted in. getUpdateManifest fetches the manifest JSON from the manifest URL and
 * returns null when the request fails.
 */
package com.solvolio.commonlogos.update

import android.content.Context
import android.util.Log

import com.solvolio.utility.android.ApplicationUtility
import com.solvolio.data.network.JsonWebServiceRequest
import com.solvolio.data.network.WebServiceConnection
import com.solvolio.data.network.WebServiceException

import java.net.URI
import java.net.URISyntaxException

class UpdateManager(
    private val manifestUrl: String,
    private val downloadUrl: String
) {

    companion object {
        private val TAG = UpdateManager::class.qualifiedName!!

        /**
         * Reads the "manifestUri" and "downloadUri" metadata of the UpdateService declaration; if
         * either key is absent the non-null assertions throw.
         */
        fun create(context: Context): UpdateManager {
            val serviceInfo = ApplicationUtility.findServiceInfo(context, UpdateService::class.java)
            val manifestUrl = serviceInfo.metaData.getString("manifestUri")
            val downloadUrl = serviceInfo.metaData.getString("downloadUri")
            return UpdateManager(manifestUrl!!, downloadUrl!!)
        }
    }

    fun getUpdateManifest(channel: String): UpdateManifest? {
        return getRemoteUpdateManifest(channel)
    }

    /**
     * The channel is inserted exactly as given, unlike getManifestURI, which trims and lowercases
     * it. A template that yields invalid URI syntax is rethrown as a RuntimeException.
     */
    fun getDownloadURI(channel: String): URI {
        val url = String.format(downloadUrl, channel)
        val uri: URI
        try {
            uri = URI(url)
        } catch (e: URISyntaxException) {
            Log.e(TAG, "Syntax error while creating manifest url: $url", e)
            throw RuntimeException("Syntax error while creating manifest url: $url", e)
        }
        return uri
    }

    /**
     * Only WebServiceException is caught and turned into a null result; other exceptions
     * propagate. The connection is closed by use on every path.
     */
    private fun getRemoteUpdateManifest(channel: String): UpdateManifest? {
        val url = getManifestURI(channel).toString()
        var result: UpdateManifest? = null
        WebServiceConnection.open(url).use { connection ->
            try {
                val request = JsonWebServiceRequest.create<UpdateManifest>(
                    connection,
                    UpdateManifest::class.java
                )
                request.addAuthHeader(false)
                result = request.jsonResponse.jsonContent
            } catch (e: WebServiceException) {
                Log.e(TAG, "Error downloading Update manifest: $url", e)
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * The channel is trimmed and lowercased before formatting, so " Beta " and "beta" give the
     * same URL.
     */
    fun getManifestURI(channel: String): URI {
        val url = String.format(manifestUrl, channel.trim().lowercase())
        val uri: URI
        try {
            uri = URI(url)
        } catch (e: URISyntaxException) {
            Log.e(TAG, "Syntax error while creating manifest url: $url", e)
            throw RuntimeException("Syntax error while creating manifest url: $url", e)
        }
        return uri
    }
}
