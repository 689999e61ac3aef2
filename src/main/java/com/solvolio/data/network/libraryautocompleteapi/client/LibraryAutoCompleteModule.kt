/*
 * Hilt module that builds the autocomplete Retrofit API and binds the client interface to its
 * default implementation.
 */
package com.solvolio.data.network.libraryautocompleteapi.client

import com.solvolio.data.network.infrastructure.LogosBaseUri
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class LibraryAutoCompleteModule {
    /**
     * Each call builds a Retrofit from the injected builder, pointed at the library autocomplete
     * base URL.
     */
    @Provides
    fun bindApi(
        clientBuilder: Retrofit.Builder,
    ): LibraryAutoCompleteApi = clientBuilder
        .baseUrl(LogosBaseUri.getBaseUri().libraryAutoCompleteApi)
        .build()
        .create(LibraryAutoCompleteApi::class.java)

    /**
     * Binds LibraryAutoCompleteApiClient to DefaultLibraryAutoCompleteApiClient.
     */
    @Provides
    fun bindClient(
        client: DefaultLibraryAutoCompleteApiClient,
    ): LibraryAutoCompleteApiClient = client
}
