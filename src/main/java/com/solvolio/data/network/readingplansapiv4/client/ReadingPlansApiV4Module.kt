/*
 * Wires the reading plans v4 API into Hilt: a Retrofit service for the v4 base URI, and the
 * interface binding for the client.
 */
package com.solvolio.data.network.readingplansapiv4.client

import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApi
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.solvolio.data.network.infrastructure.LogosBaseUri
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal class ReadingPlansApiV4Module {

    /**
     * Singleton scope means the Retrofit service is built once, and the base URI is read only on
     * first injection.
     */
    @Provides
    @Singleton
    fun bindApi(clientBuilder: Retrofit.Builder): ReadingPlansApi {
        return clientBuilder
            .baseUrl(LogosBaseUri.getBaseUri().readingPlansApiV4)
            .build()
            .create(ReadingPlansApi::class.java)
    }

    /**
     * Unscoped, so the client's lifetime follows DefaultReadingPlansApiV4Client's own binding.
     */
    @Provides
    fun bindClient(client: DefaultReadingPlansApiV4Client): ReadingPlansApiClient {
        return client
    }
}
