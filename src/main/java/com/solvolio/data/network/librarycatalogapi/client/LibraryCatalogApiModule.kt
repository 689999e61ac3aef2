/*
 * Creates the Retrofit service from a supplied builder pointed at the catalog base URL, and
 * exposes the default client under its interface type.
 */
package com.solvolio.data.network.librarycatalogapi.client

import com.solvolio.data.network.infrastructure.LogosBaseUri
import retrofit2.Retrofit

class LibraryCatalogApiModule {

  fun bindApi(clientBuilder: Retrofit.Builder): LibraryCatalogApi {
    return clientBuilder
      .baseUrl(LogosBaseUri.getBaseUri().libraryCatalogApi)
      .build()
      .create(LibraryCatalogApi::class.java)
  }

  fun bindClient(client: DefaultLibraryCatalogApiClient): LibraryCatalogApiClient = client
}
