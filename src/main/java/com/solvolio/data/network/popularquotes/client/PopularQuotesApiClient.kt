/*
 * Sends quote searches to a remote endpoint over HTTP and returns the parsed reply as a Result. A
 * call first checks that the user is signed in and the device is online. Then, on the IO
 * dispatcher, it builds a JSON body through the query adapter and targets the quotes/search path
 * under the shared base URL. It signs the request with an HMAC-SHA1 Authorization header from the
 * accounts repository, runs it synchronously and parses the body with Moshi. Non-success statuses
 * and IO errors come back as failures rather than being thrown.
 */
package com.solvolio.data.network.popularquotes.client

import android.util.Log
import com.solvolio.core.android.network.Network
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.infrastructure.HttpMethod
import com.solvolio.data.infrastructure.injection.network.NoHeaders
import com.solvolio.data.network.infrastructure.LogosBaseUri
import com.solvolio.data.network.popularquotes.models.PopularQuotesSearchResponseDto
import com.solvolio.data.network.popularquotes.models.QuotesSearchFilter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.Locale

class PopularQuotesApiClient(
    @NoHeaders private val httpClient: OkHttpClient,
    private val accountsRepository: AccountsRepository,
    private val network: Network,
    private val moshi: Moshi
) : PopularQuotesApi {

    override suspend fun searchPopularQuotes(
        searchText: String,
        filtersList: List<QuotesSearchFilter>
    ): Result<PopularQuotesSearchResponseDto> {
        // Returns a failure holding a bare Throwable before any work, so callers who are offline
        // or signed out get no HTTP status to inspect.
        if (!accountsRepository.isAuthenticated || !network.isConnected()) {
            return Result.failure(Throwable())
        }

        // The OkHttp execute call below blocks its thread, so the whole request runs on the IO
        // dispatcher instead of the caller's context.
        return withContext(Dispatchers.IO) {
            try {
                // filterToPreferredLanguage is always true and limit is fixed at 100; only the
                // text and the filter list come from the caller.
                val bodyJson = PopularQuotesQueryDto(
                    query = searchText,
                    filters = filtersList,
                    filterToPreferredLanguage = true,
                    limit = 100
                )
                val requestBodyString = PopularQuotesQueryDtoJsonAdapter(moshi).toJson(bodyJson)
                val body =
                    requestBodyString.toRequestBody("application/json".toMediaType())

                // The URL is fully built before the Authorization header because that header is
                // computed from this exact URI and the POST method; changing the path afterwards
                // would sign a different address.
                val url = popularQuotesApiBase.newBuilder()
                    .addPathSegment("quotes")
                    .addPathSegment("search")
                    .build()

                // Accept-Language carries the default locale for the FORMAT category as a BCP 47
                // tag, for example en-US, which can differ from the display locale.
                val localesString = Locale.getDefault(Locale.Category.FORMAT).toLanguageTag()

                val request = Request.Builder()
                    .url(url)
                    .addHeader("Accept-Language", localesString)
                    .addHeader(
                        "Authorization",
                        accountsRepository.createHmacSha1AuthorizationHeader(
                            url.toUri(),
                            HttpMethod.POST
                        )
                    )
                    .post(body)
                    .build()

                val response = httpClient.newCall(request).execute()
                val responseBody = response.body

                // An error status or a missing body becomes Http.ResponseException carrying the
                // status code, so callers can tell server replies apart from the bare failure
                // above.
                if (!response.isSuccessful || responseBody == null) {
                    return@withContext Result.failure(Http.ResponseException(response.code))
                }

                // use closes the response body once Moshi has read the stream from its source.
                responseBody.use {
                    Result.success(
                        moshi.adapter(PopularQuotesSearchResponseDto::class.java).fromJson(responseBody.source())!!
                    )
                }
            } catch (e: IOException) {
                // Only IOException from the call or the stream read is caught here; it is logged
                // with its stack trace and returned as a failure.
                Log.e("PopularQuotesApiClient", e.message, e)
                Result.failure(e)
            }
        }
    }

    companion object {

        /**
         * Resolved once, when the companion is first used, so every call shares the same parsed
         * base URL.
         */
        internal val popularQuotesApiBase = LogosBaseUri.getBaseUri().popularQuotesApi.toHttpUrl()
    }
}
