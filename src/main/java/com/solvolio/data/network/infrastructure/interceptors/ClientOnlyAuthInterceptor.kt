package com.solvolio.data.network.infrastructure.interceptors

import com.solvolio.data.accounts.OAuthUtility
import com.solvolio.data.accounts.models.Consumer
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.infrastructure.HttpMethod

import java.io.IOException

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Utility to wrap all requests modifying the request's Authorization header to
 * prove "two-legged OAuth authorization".  This method simply signs the request
 * and leaves it up to the server to decide whether to omit the user's credentials.
 */
class ClientOnlyAuthInterceptor @Inject internal constructor(@Consumer private val consumer: Credentials) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Derives the method from the request so the signature matches the verb actually sent.
        val httpMethod = HttpMethod.valueOf(request.method)

        // addHeader appends, so an Authorization header already on the request stays alongside
        // this one. Only the URI and method are signed; the body is not passed.
        val newRequestBuilder = request.newBuilder().apply {
            addHeader("Authorization",
                    OAuthUtility.createHmacSha1AuthorizationHeader(
                            uri = request.url.toUri(),
                            requestMethod = httpMethod,
                            consumerToken = consumer.token,
                            consumerSecret = consumer.secret))
        }

        return chain.proceed(newRequestBuilder.build())
    }
}
