/*
 * Builds the app's layered OkHttp clients, each derived from another with newBuilder so it keeps
 * the base socket factory and timeouts and adds interceptors: bare client, then default headers,
 * then either client-only signing or user signing with response verification. Retry is layered on
 * the signed client, which also backs the Retrofit builder.
 */
package com.solvolio.data.network.infrastructure

import com.solvolio.data.infrastructure.injection.network.ClientOnlyAuth
import com.solvolio.data.infrastructure.injection.network.NoAuth
import com.solvolio.data.infrastructure.injection.network.NoHeaders
import com.solvolio.data.infrastructure.injection.network.Retry
import com.solvolio.data.network.infrastructure.interceptors.ClientOnlyAuthInterceptor
import com.solvolio.data.network.infrastructure.interceptors.DefaultHeaderInterceptor
import com.solvolio.data.network.infrastructure.interceptors.HttpClientAuthInterceptor
import com.solvolio.data.network.infrastructure.interceptors.RetryInterceptor
import com.solvolio.data.network.infrastructure.interceptors.UnauthenticatedInterceptor
import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

const val CONNECTION_TIMEOUT_SECONDS = 20L
const val READ_TIMEOUT_SECONDS = 20L

@Module
@InstallIn(SingletonComponent::class)
object NetworkingModule {

    /**
     * Base of the chain: sockets come from TaggingSocketFactory, and no interceptors are added.
     */
    @Provides
    @NoHeaders
    fun noHeadersClient(taggingSocketFactory: TaggingSocketFactory): OkHttpClient {
        return OkHttpClient.Builder()
                .socketFactory(taggingSocketFactory)
                .connectTimeout(CONNECTION_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()
    }

    @Provides
    fun authenticatingHttpClient(@NoAuth unauthenticatedHttpClient: OkHttpClient,
                                 authInterceptor: HttpClientAuthInterceptor,
                                 unauthenticatedInterceptor: UnauthenticatedInterceptor): OkHttpClient {
        return unauthenticatedHttpClient.newBuilder()
                .addInterceptor(authInterceptor)
                .addInterceptor(unauthenticatedInterceptor)
                .build()
    }

    @Provides
    @NoAuth
    fun noAuthHttpClient(@NoHeaders noHeadersClient: OkHttpClient,
                         defaultHeaderInterceptor: DefaultHeaderInterceptor): OkHttpClient {
        return noHeadersClient.newBuilder()
                .addInterceptor(defaultHeaderInterceptor)
                .build()
    }

    @Provides
    @ClientOnlyAuth
    fun clientOnlyAuthenticatingClient(@NoAuth unauthenticatedHttpClient: OkHttpClient,
                                       clientOnlyAuthInterceptor: ClientOnlyAuthInterceptor): OkHttpClient {
        return unauthenticatedHttpClient.newBuilder()
                .addInterceptor(clientOnlyAuthInterceptor)
                .build()
    }

    /**
     * Retry is added after signing and verification, so it repeats only the calls below it: every
     * retry reuses the already signed request, and verification sees only the final response.
     */
    @Provides
    @Retry
    fun retryHttpClient(client: OkHttpClient,
                        retryInterceptor: RetryInterceptor) : OkHttpClient {

        return client.newBuilder()
                .addInterceptor(retryInterceptor)
                .build()
    }

    /**
     * Returns a builder rather than a Retrofit instance, so callers still set the base URL; JSON
     * goes through Moshi over the unqualified signed client.
     */
    @Provides
    fun provideRetrofitBuilder(httpClient: OkHttpClient, moshi: Moshi): Retrofit.Builder {
        return Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(httpClient)
    }
}
