/*
 * OkHttp interceptor that stamps each outgoing request with the HeaderProvider's default headers
 * before passing it on.
 */
package com.solvolio.data.network.infrastructure.interceptors

import com.solvolio.data.network.infrastructure.HeaderProvider

import java.io.IOException

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

class DefaultHeaderInterceptor @Inject constructor(
        private val headerProvider: HeaderProvider
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // The headers are read again for every request. header replaces any value already set
        // under that name, so a default overrides the caller's value.
        headerProvider.getDefaultHeaders().forEach { (name, value) -> requestBuilder.header(name, value) }
        return chain.proceed(requestBuilder.build())
    }
}
