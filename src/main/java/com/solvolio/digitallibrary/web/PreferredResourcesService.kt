/*
 * Calls a library web API to set the user's preferred Bible by resource id, sending a POST and
 * reporting success as a boolean. The id is normalized, then added to the base URL as an
 * already-encoded path with a query string. A WebServiceException is logged and turned into false;
 * any other exception is not caught here.
 */
package com.solvolio.digitallibrary.web

import android.net.Uri
import android.util.Log
import com.solvolio.data.network.ServiceBase
import com.solvolio.data.network.WebServiceConnection
import com.solvolio.data.network.WebServiceException
import com.solvolio.data.network.WebServiceRequest
import java.net.HttpURLConnection

class PreferredResourcesService : ServiceBase() {
    fun setPreferredBible(resourceId: String): Boolean {
        verifyNotClosed()

        try {
            // Trims the id and replaces each ':' with '$', so " abc:def " becomes "abc$def".
            val escapedResourceId = resourceId.trim().replace(':', '$')
            val serviceUri = Uri.parse(LIBAPI_URL_BASE)
            // appendEncodedPath treats the text as already encoded, so the id and the query string
            // are inserted without further percent-encoding.
            val completeUri = serviceUri.buildUpon().appendEncodedPath("preferredBible?resourceId=$escapedResourceId").build()

            val request = WebServiceRequest(getOrCreateConnectionForUri(completeUri))
            val response = request.setRequestMethod(WebServiceConnection.RequestMethodPost).response
            // Only a 200 status counts as success; any other status returns false.
            return (response.statusCode == HttpURLConnection.HTTP_OK)
        } catch (e: WebServiceException) {
            Log.e(PreferredResourcesService.TAG, "setPreferredBible() failed", e)
            return false
        }
    }

    companion object {
        private val TAG = PreferredResourcesService::class.java.name
    }
}
