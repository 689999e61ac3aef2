/*
 * Dagger bindings that build the library-resources Retrofit API from the injected builder, aimed
 * at the service's base URI. They also bind DefaultLibraryResourcesApiClient as the client
 * interface.
 */
package com.solvolio.data.network.libraryresourcesapi.client

import com.solvolio.data.network.infrastructure.LogosBaseUri
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import retrofit2.create

@Module
class LibraryResourcesModule {

    /**
     * baseUrl is set on the injected builder itself. The provider has no scope annotation, so each
     * injection builds a new Retrofit instance and API.
     */
    @Provides
    fun bindLibraryResourcesApi(clientBuilder: Retrofit.Builder): LibraryResourcesApi = clientBuilder
        .baseUrl(LogosBaseUri.getBaseUri().libraryResourcesService)
        .build()
        .create()

    @Provides
    fun bindLibraryResourcesApiClient(client: DefaultLibraryResourcesApiClient): LibraryResourcesApiClient = client
}
