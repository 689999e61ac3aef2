/*
 * Forwards each request unchanged, then passes the response's status code and headers, as a map of
 * names to value lists, to the authentication authority before returning that same response.
 */
package com.solvolio.data.network.infrastructure.interceptors

import com.solvolio.data.accounts.auth.AuthenticationAuthority

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Hands every response's code and headers to the authentication authority for verification.
 */
class UnauthenticatedInterceptor constructor(
        private val authenticationAuthority: AuthenticationAuthority
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
                .also { authenticationAuthority.verifyResponse(
                        it.code,
                        it.headers.toMultimap()) }
    }
}
