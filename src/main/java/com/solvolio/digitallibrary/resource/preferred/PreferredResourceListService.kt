/*
 * Posts a prioritized-resource query to the library catalog v2 endpoint and turns the returned
 * records into a list of resource ids. Both methods send an authenticated JSON POST whose body
 * combines a resourceType filter, a limit, a milestone index query and a field list. They return
 * null when the account is not authenticated, on a non-200 status or on a WebServiceException.
 * ServiceBase.close runs on every exit. The typed method switches to Dispatchers.IO itself, while
 * the headword method runs on the caller's thread, which must be a background thread.
 */
package com.solvolio.digitallibrary.resource.preferred

import android.net.Uri
import android.util.Log
import com.solvolio.core.utility.ThreadUtility
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.network.JsonWebServiceRequest
import com.solvolio.data.network.ServiceBase
import com.solvolio.data.network.WebServiceConnection
import com.solvolio.data.network.WebServiceException
import com.solvolio.data.network.infrastructure.LogosBaseUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreferredResourceListService : ServiceBase() {
    suspend fun getPrioritizedResources(
        commonResourceType: CommonResourceType,
        limit:Int
    ): List<String>? {
        // The IO dispatcher moves the blocking request off the calling coroutine's thread.
        return withContext(Dispatchers.IO) {
            var records: List<String>? = null

            try {
                // No request is sent unless AccountUtility reports an authenticated account.
                if (!AccountUtility.isAuthenticated) return@withContext null

                val baseUri = Uri
                    .parse(LogosBaseUri.getBaseUri().libraryCatalogApiV2)

                val catalogFilter = Filter("resourceType", commonResourceType.toString())
                // The query filters by the given type, caps the records at limit, indexes against
                // "bible" and asks only for the resourceId field.
                val query =
                    PrioritizedResourcesRequest(
                        catalogFilter,
                        limit,
                        MilestoneIndexQuery("bible"),
                        Settings(listOf("resourceId")),
                        false
                    )

                Log.i(TAG, "Making request: $baseUri")
                val request = JsonWebServiceRequest.create(
                    getOrCreateConnectionForUri(baseUri),
                    PrioritizedResourcesResponse::class.java
                )
                request.setRequestMethod(WebServiceConnection.RequestMethodPost).setJsonContent(query)
                // The request needs the auth header; it is added after the body and before the
                // response is read.
                request.addAuthHeader(true)
                val response = request.jsonResponse

                //Check for successful response
                if (response.statusCode != 200) return@withContext null

                // A missing body or missing records leaves records null, so the caller cannot tell
                // this apart from a failed request.
                val result = response.jsonContent as PrioritizedResourcesResponse?
                result?.records?.let {
                    records = it.map { record -> record.resourceId }

                }
            } catch (webServiceException: WebServiceException) {
                // Only WebServiceException is caught here; other exceptions propagate after
                // finally has run.
                Log.e(TAG, webServiceException.message, webServiceException)
                return@withContext null
            } finally {
                // close runs on every path, including the early null returns inside try.
                close()
            }
            return@withContext records
        }
    }

    fun getPrioritizedResourcesForHeadWord(language: String): List<String>? {
        // The request below blocks, so this method requires a background thread.
        ThreadUtility.verifyThreadIsInBackground()
        var records: List<String>? = null
        try {
            if (!AccountUtility.isAuthenticated) return null
            val baseUri = Uri.parse(LogosBaseUri.getBaseUri().libraryCatalogApiV2)
            // This always filters to Lexicon with a fixed limit of 100. The language goes into the
            // milestone index query in place of "bible".
            val catalogFilter = Filter("resourceType", CommonResourceType.Lexicon.toString())
            val query = PrioritizedResourcesRequest(
                catalogFilter,
                100,
                MilestoneIndexQuery(language = language),
                Settings(listOf("resourceId")),
                false
            )
            Log.i(TAG, "Making request: $baseUri")

            val request = JsonWebServiceRequest.create(
                getOrCreateConnectionForUri(baseUri),
                PrioritizedResourcesResponse::class.java
            )

            request.setRequestMethod(WebServiceConnection.RequestMethodPost).setJsonContent(query)
            request.addAuthHeader(true)
            val response = request.jsonResponse

            //Check for successful response
            if (response.statusCode != 200) return null

            val result = response.jsonContent as PrioritizedResourcesResponse?
            result?.records?.let {
                records = it.map { record -> record.resourceId }
            }
        } catch (webServiceException: WebServiceException) {
            Log.e(TAG, webServiceException.message, webServiceException)
            return null
        } finally {
            close()
        }
        // Null here means the response carried no records.
        return records
    }

    companion object {
        private const val TAG = "PreferredResourceListService"
    }
}
