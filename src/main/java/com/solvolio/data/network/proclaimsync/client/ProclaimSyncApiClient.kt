/*
 * Fetches the signed-in user's recent presentations from the sync service and returns them in a
 * Result instead of throwing. Authentication and connectivity are checked first, with no request
 * made if either fails. Otherwise a signed GET runs on the IO dispatcher and its body is parsed
 * with Moshi. Non-success statuses, I/O errors and JSON data errors all become failures.
 */
package com.solvolio.data.network.proclaimsync.client

import android.util.Log
import com.solvolio.core.android.network.Network
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.infrastructure.HttpMethod
import com.solvolio.data.infrastructure.injection.network.NoHeaders
import com.solvolio.data.network.infrastructure.LogosBaseUri
import com.solvolio.data.network.proclaimsync.models.PresentationListItems
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class ProclaimSyncApiClient(
    @NoHeaders private val httpClient: OkHttpClient,
    private val moshi: Moshi,
    private val accountsRepository: AccountsRepository,
    private val network: Network
) : ProclaimSyncApi {

    companion object {
        private val TAG = ProclaimSyncApiClient::class.java.name
        /**
         * This is resolved once, when the companion is first used, and toHttpUrl throws if the
         * configured base is not a valid URL.
         */
        private val proclaimSyncApiBase =
            LogosBaseUri.getBaseUri().proclaimSyncService.toHttpUrl()
    }

    override suspend fun getRecentPresentationsForUser():
            Result<PresentationListItems> {
        // If either check fails, the method returns a failure holding a plain Throwable without
        // touching the network.
        if (!accountsRepository.isAuthenticated || !network.isConnected()) {
            return Result.failure(Throwable())
        } else {
            return withContext(Dispatchers.IO) {
                // This yields <base>/present?count=4, and the Authorization header below is signed
                // over this exact URL.
                val getRecentPresentationsForUserUrl = proclaimSyncApiBase.newBuilder()
                    .addPathSegment("present")
                    .addQueryParameter("count", "4")
                    .build()

                // The HMAC-SHA1 header covers the URL and GET, so changing either after signing
                // would send a mismatched signature.
                val getRecentPresentationsForUserRequestBuilder = Request.Builder()
                    .url(getRecentPresentationsForUserUrl)
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json")
                    .addHeader(
                        "Authorization",
                        accountsRepository.createHmacSha1AuthorizationHeader(
                            getRecentPresentationsForUserUrl.toUri(),
                            HttpMethod.GET
                        )
                    )
                    .get()

                // IOException and Moshi data errors such as JsonDataException are turned into a
                // failed Result.
                try {
                    val response = httpClient.newCall(getRecentPresentationsForUserRequestBuilder.build())
                        .execute()
                    val body = response.body

                    // A success status with no body is treated as an HTTP error carrying the
                    // status code, for example 401 gives ResponseException(401).
                    if (!response.isSuccessful || body == null) {
                        return@withContext Result.failure(Http.ResponseException(response.code))
                    }

                    // use closes the body after parsing, and a literal JSON null body becomes a
                    // JsonDataException so it is caught below.
                    val recentPresentationsForUser = body.use {
                        moshi.adapter(PresentationListItems::class.java).fromJson(it.source())
                            ?: throw JsonDataException("Response body was null")
                    }

                    Result.success(recentPresentationsForUser)
                } catch (e: IOException) {
                    Log.e(TAG, e.message, e)
                    Result.failure(e)
                } catch (e: JsonDataException) {
                    Log.e(TAG, e.message, e)
                    Result.failure(e)
                }
            }
        }
    }
}
