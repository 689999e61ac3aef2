/*
 * Signs every outgoing request with an HMAC-SHA1 OAuth Authorization header built from the app's
 * consumer credentials plus any stored user access credentials, then forwards it otherwise
 * unchanged.
 */
package com.solvolio.data.network.infrastructure.interceptors

import com.solvolio.data.accounts.OAuthUtility
import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore
import com.solvolio.data.accounts.models.Consumer
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.infrastructure.HttpMethod

import java.io.IOException

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

class HttpClientAuthInterceptor @Inject internal constructor(@Consumer private val consumerCredentials: Credentials,
                                                             private val accountKeyValueStore: AccountKeyValueStore)
    : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Read on each request, so signing in or out changes the very next request; when none are
        // stored, the access token and secret are passed as null.
        val userCredentials = accountKeyValueStore.getUserCredentials()
        val correctHttpMethod = HttpMethod.valueOf(request.method)

        return chain.proceed(request
                .newBuilder()
                .addHeader("Authorization",
                        OAuthUtility.createHmacSha1AuthorizationHeader(
                                uri = request.url.toUri(),
                                requestMethod = correctHttpMethod,
                                consumerToken = consumerCredentials.token,
                                consumerSecret = consumerCredentials.secret,
                                accessToken = userCredentials?.token,
                                accessSecret = userCredentials?.secret))
                .build())
    }
}
