/*
 * Builds DocumentSharingApi on the document sharing service base URI and exposes the default
 * client under its interface.
 */
package com.solvolio.data.network.documentsharingapi.client

import com.solvolio.data.network.infrastructure.LogosBaseUri
import retrofit2.Retrofit
import retrofit2.create

class DocumentSharingApiModule {

    /**
     * baseUrl is set on the passed builder object itself before build.
     */
    fun bindApi(clientBuilder: Retrofit.Builder): DocumentSharingApi =
        clientBuilder
            .baseUrl(LogosBaseUri.getBaseUri().documentSharingService)
            .build()
            .create()

    fun bindClient(client: DefaultDocumentSharingApiClient): DocumentSharingApiClient = client
}
