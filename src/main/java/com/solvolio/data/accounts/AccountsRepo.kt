/*
 * Runs an OAuth-style sign-in against a fixed auth service and exposes the stored account state.
 * The flow goes getTemporaryOAuthCredentials for a request token, then getCredentials to swap that
 * token and a verifier for access credentials, then updateCredentials to resolve the user and sign
 * in through the authentication authority. Each outgoing request carries an HMAC-SHA1
 * Authorization header built by OAuthUtility from the consumer credentials plus whichever user or
 * temporary token applies. Network work runs on the IO dispatcher, where an IOException becomes a
 * network error and a non-success HTTP code or missing token becomes a server error.
 */
package com.solvolio.data.accounts

import android.util.Log
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.auth.OAuth
import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore
import com.solvolio.data.accounts.models.Consumer
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.accounts.models.TemporaryTokenOptionsDto
import com.solvolio.data.accounts.models.TemporaryTokenOptionsDtoJsonAdapter
import com.solvolio.data.accounts.models.UserAccessCredentialsDto
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.infrastructure.HttpMethod
import com.solvolio.data.infrastructure.injection.network.NoHeaders
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import android.content.Context
import java.io.IOException
import java.net.URI

/**
 * The consumer credentials sign every request made here, while the key-value store supplies the
 * signed-in user's state and credentials.
 */
class AccountsRepo(
    @NoHeaders private val httpClient: OkHttpClient,
    private val keyValueStore: AccountKeyValueStore,
    @Consumer private val consumerCredentials: Credentials,
    private val moshi: Moshi,
    private val authenticationAuthority: AuthenticationAuthority,
    private val context: Context
) : AccountsRepository {

    /**
     * Delegates to the store, so it changes only after the authentication authority persists or
     * clears a sign-in.
     */
    override val isAuthenticated: Boolean
        get() = keyValueStore.isAuthenticated()

    /**
     * True whenever the store holds an impersonator id, which updateCredentials passes to signIn
     * from the current-user response.
     */
    override val isImpersonator: Boolean
        get() = keyValueStore.getImpersonatorId() != null

    override val userId: Int
        get() = keyValueStore.getUserId()

    /**
     * Passes straight to the authentication authority; nothing in this class reads the flag back.
     */
    override fun setIsAuthenticating(value: Boolean) {
        authenticationAuthority.setIsAuthenticating(value)
    }

    /**
     * Signs a request for the user held in the store; with no stored user credentials, the token
     * and secret passed on are both null.
     */
    override fun createHmacSha1AuthorizationHeader(uri: URI, requestMethod: HttpMethod): String {
        val consumerToken = consumerCredentials.token
        val consumerSecret = consumerCredentials.secret

        val userToken = keyValueStore.getUserCredentials()?.token
        val userSecret = keyValueStore.getUserCredentials()?.secret

        return OAuthUtility.createHmacSha1AuthorizationHeader(
            uri,
            requestMethod,
            consumerToken,
            consumerSecret,
            userToken,
            userSecret
        )
    }

    override suspend fun getTemporaryOAuthCredentials(email: String?): AccountResult<Credentials> =
        withContext(Dispatchers.IO) {
            try {
                // With an email the body is the JSON form of TemporaryTokenOptionsDto; without one
                // it is an empty body that still carries the JSON media type.
                val bodyString = if (email != null) {
                    TemporaryTokenOptionsDtoJsonAdapter(moshi)
                        .toJson(TemporaryTokenOptionsDto(email))
                } else {
                    ""
                }

                val body = bodyString.toRequestBody("application/json".toMediaType())

                // Picks the endpoint. For example, a non-null email posts to
                // oauth/v1/temporarytokenoptions, and a null email posts to
                // oauth/v1/temporarytoken.
                val pathSegment = if (email != null) "temporarytokenoptions" else "temporarytoken"

                val url = authServicesBase.newBuilder()
                    .addPathSegment(pathSegment)
                    .build()

                // No user token exists yet, so only the consumer credentials sign this request,
                // with an oauth_callback built from the app's package name added to the signed
                // parameters.
                val request = Request.Builder()
                    .url(url)
                    .addHeader(
                        "Authorization",
                        OAuthUtility.createHmacSha1AuthorizationHeader(
                            url.toUri(),
                            HttpMethod.POST,
                            consumerCredentials.token,
                            consumerCredentials.secret,
                            additionalOAuthParameters = mapOf(
                                "oauth_callback" to OAuthUtility.getCallbackUrl(context.packageName)
                            )
                        )
                    )
                    .post(body)
                    .build()

                // A blocking call, which is why the whole body runs inside
                // withContext(Dispatchers.IO).
                val response = httpClient.newCall(request).execute()

                if (response.isSuccessful) {
                    val responseString = response.body!!.use { it.string() }
                    // The body is treated as a parameter string rather than JSON, and both
                    // oauth_token and oauth_token_secret must be present to make Credentials.
                    val queryParameters = OAuthUtility.getQueryParameters(responseString)

                    val temporaryToken = queryParameters["oauth_token"]
                    val temporaryTokenSecret = queryParameters["oauth_token_secret"]

                    if (temporaryToken != null && temporaryTokenSecret != null) {
                        AccountResult.Success(Credentials(temporaryToken, temporaryTokenSecret))
                    } else {
                        AccountResult.Error.Server("Temporary OAuth token response missing oauth_token or oauth_token_secret.")
                    }
                } else {
                    AccountResult.Error.Server("Temporary OAuth token request failed with HTTP ${response.code}: ${response.message}")
                }
            } catch (ex: IOException) {
                Log.e("AccountsRepo", ex.message, ex)
                AccountResult.Error.Network(ex.message)
            }
        }

    override suspend fun updateCredentials(
        credentials: Credentials,
        action: OAuth.Action
    ): AccountResult<Unit> {
        // Step 1: Resolve userId/impersonatorId via getCurrentUser
        val result = getCurrentUser(credentials)
        // Maps the Result to AccountResult: success signs in, an IOException becomes Network, and
        // any other failure, such as Http.ResponseException, becomes Server with its message or a
        // fallback text.
        return result.fold(
            onSuccess = { userAccessCredentialsDto ->
                // Step 2: Persist credentials as current user
                authenticationAuthority.signIn(
                    userAccessCredentialsDto.userId,
                    credentials,
                    userAccessCredentialsDto.impersonatorId,
                    action == OAuth.Action.REGISTER
                )
                AccountResult.Success(Unit)
            },
            onFailure = { ex ->
                if (ex is IOException) {
                    AccountResult.Error.Network(ex.message)
                } else {
                    AccountResult.Error.Server(ex.message ?: "Fetching current user failed.")
                }
            }
        )
    }

    /**
     * Returns a Kotlin Result instead of AccountResult so that updateCredentials can choose the
     * error kind from the exception type.
     */
    private suspend fun getCurrentUser(credentials: Credentials): Result<UserAccessCredentialsDto> =
        withContext(Dispatchers.IO) {
            try {
                val url = authServicesBase.newBuilder()
                    .addPathSegment("users")
                    .addPathSegment("current")
                    .build()

                // Signs with the credentials passed in, not the stored ones, because they are
                // checked here before signIn saves them.
                val request = Request.Builder()
                    .url(url)
                    .addHeader(
                        "Authorization",
                        OAuthUtility.createHmacSha1AuthorizationHeader(
                            url.toUri(),
                            HttpMethod.GET,
                            consumerCredentials.token,
                            consumerCredentials.secret,
                            credentials.token,
                            credentials.secret
                        )
                    )
                    .get()
                    .build()

                val response = httpClient.newCall(request).execute()

                if (response.isSuccessful) {
                    // Moshi decodes straight from the body's source stream, and the body is closed
                    // by use after decoding.
                    val userAccessCredentialsDto = response.body!!.use {
                        moshi.adapter(UserAccessCredentialsDto::class.java).fromJson(it.source())!!
                    }

                    Result.success(userAccessCredentialsDto)
                } else {
                    // Any non-2xx status is wrapped with its code, which updateCredentials then
                    // reports as a server error.
                    Result.failure(Http.ResponseException(response.code))
                }
            } catch (ex: IOException) {
                Log.e("AccountsRepo", ex.message, ex)
                Result.failure(ex)
            }
        }

    override suspend fun getCredentials(
        temporaryCredentials: Credentials,
        verifier: String
    ): AccountResult<Credentials> = withContext(Dispatchers.IO) {
        try {
            val url = authServicesBase.newBuilder()
                .addPathSegment("accesstoken")
                .build()

            // Signs with the temporary token and secret, and adds oauth_verifier as a signed OAuth
            // parameter instead of sending it in the body.
            val request = Request.Builder()
                .url(url)
                .addHeader(
                    "Authorization",
                    OAuthUtility.createHmacSha1AuthorizationHeader(
                        url.toUri(),
                        HttpMethod.POST,
                        consumerCredentials.token,
                        consumerCredentials.secret,
                        temporaryCredentials.token,
                        temporaryCredentials.secret,
                        additionalOAuthParameters = mapOf("oauth_verifier" to verifier)
                    )
                )
                .post("".toRequestBody("application/json".toMediaType()))
                .build()

            // Same blocking pattern as the temporary-token call, again kept on the IO dispatcher.
            val response = httpClient.newCall(request).execute()

            if (response.isSuccessful) {
                val responseString = response.body!!.use { it.string() }
                // The access token comes back in the same parameter-string form as the temporary
                // token and needs both keys present.
                val queryParameters = OAuthUtility.getQueryParameters(responseString)

                val accessToken = queryParameters["oauth_token"]
                val accessTokenSecret = queryParameters["oauth_token_secret"]

                if (accessToken != null && accessTokenSecret != null) {
                    AccountResult.Success(Credentials(accessToken, accessTokenSecret))
                } else {
                    AccountResult.Error.Server("OAuth access token response missing oauth_token or oauth_token_secret.")
                }
            } else {
                AccountResult.Error.Server("OAuth access token request failed with HTTP ${response.code}: ${response.message}")
            }
        } catch (ex: IOException) {
            Log.e("AccountsRepo", ex.message, ex)
            AccountResult.Error.Network(ex.message)
        }
    }

    companion object {
        /**
         * Parsed once for the class; its trailing slash makes addPathSegment append after v1, for
         * example giving oauth/v1/users/current.
         */
        private val authServicesBase = "https://auth.accounts.example/oauth/v1/".toHttpUrl()
    }
}
