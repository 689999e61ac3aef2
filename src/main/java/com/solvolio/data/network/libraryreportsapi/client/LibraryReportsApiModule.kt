/*
 * Wires the library reports network layer: it points the supplied Retrofit builder at the library
 * reports service base URL to create LibraryReportsApi, and exposes DefaultLibraryReportsApiClient
 * as LibraryReportsApiClient.
 */
package com.solvolio.data.network.libraryreportsapi.client

import com.solvolio.data.network.infrastructure.LogosBaseUri
import retrofit2.Retrofit

internal class LibraryReportsApiModule {
    fun bindApi(
        clientBuilder: Retrofit.Builder
    ): LibraryReportsApi {
        return clientBuilder
            .baseUrl(LogosBaseUri.getBaseUri().libraryReportsService)
            .build()
            .create(LibraryReportsApi::class.java)
    }

    fun bindClient(client: DefaultLibraryReportsApiClient): LibraryReportsApiClient {
        return client
    }
}
