/*
 * Creates the Retrofit `AssistantApi`, in plain and `@Retry`-qualified forms, and the
 * `AssistantApiClient` for the assistant service. Each path derives a new OkHttp client with
 * `newBuilder`, which adds the version-header interceptor and leaves the injected client
 * unchanged.
 */
package com.solvolio.data.network.assistantapi.client

import com.solvolio.data.infrastructure.injection.network.Retry
import com.solvolio.data.network.infrastructure.LogosBaseUri
import com.solvolio.data.network.infrastructure.sse.ServerSendEventClient
import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.create

class AssistantApiModule {
    fun bindAssistantApi(
        clientBuilder: Retrofit.Builder,
        okHttpClient: OkHttpClient
    ): AssistantApi {
        // The base URL is read from `LogosBaseUri` at each call rather than stored in the module.
        return clientBuilder
            .baseUrl(LogosBaseUri.getBaseUri().assistantApi)
            .client(
                okHttpClient.newBuilder()
                    .addInterceptor(assistantApiInterceptor())
                    .build()
            ).build().create()
    }

    @Retry
    fun bindRetryAssistantApi(
        clientBuilder: Retrofit.Builder,
        @Retry client: OkHttpClient
    ): AssistantApi {
        return clientBuilder
            .baseUrl(LogosBaseUri.getBaseUri().assistantApi)
            .client(
                client.newBuilder()
                    .addInterceptor(assistantApiInterceptor())
                    .build()
            ).build().create()
    }

    fun bindAssistantApiClient(
        assistantApi: AssistantApi,
        okHttpClient: OkHttpClient,
        moshi: Moshi
    ): AssistantApiClient {
        // The streaming client gets its own derived OkHttp client so streamed requests also carry
        // the version header.
        val client = okHttpClient.newBuilder()
            .addInterceptor(assistantApiInterceptor())
            .build()
        val sseClient = ServerSendEventClient(client, moshi)
        return DefaultAssistantApiClient(assistantApi, sseClient)
    }

    private fun assistantApiInterceptor(): Interceptor {
        // `addHeader` appends, so a request that already has `ApiVersion` would send both values.
        return Interceptor { chain ->
            val request = chain.request().newBuilder()
                .addHeader("ApiVersion", "2025-09-11")
                .build()
            chain.proceed(request)
        }
    }
}
