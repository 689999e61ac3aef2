/*
 * Supplies the library search types to Hilt's singleton component: a Retrofit-built
 * LibrarySearchApi aimed at the library search base URL, and LibrarySearchApiClient resolved to
 * DefaultLibrarySearchApiClient.
 */
package com.solvolio.data.network.librarysearchapi.client

import com.solvolio.data.network.infrastructure.LogosBaseUri

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class LibrarySearchApiModule {
    /**
     * Has no scope annotation, so each injection builds a new Retrofit instance.
     */
    @Provides
    fun bindLibrarySearchApi(
        clientBuilder: Retrofit.Builder,
    ): LibrarySearchApi = clientBuilder
        .baseUrl(LogosBaseUri.getBaseUri().librarySearchApi)
        .build()
        .create(LibrarySearchApi::class.java)

    @Provides
    fun bindLibrarySearchApiClient(
        client: DefaultLibrarySearchApiClient,
    ): LibrarySearchApiClient = client
}
