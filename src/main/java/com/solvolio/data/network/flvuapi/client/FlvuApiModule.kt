/*
 * Builds the FlvuApi Retrofit service against the flvuApi base address from LogosBaseUri, and
 * exposes DefaultFlvuApiClient as FlvuApiClient.
 */
package com.solvolio.data.network.flvuapi.client

import com.solvolio.data.network.infrastructure.LogosBaseUri
import retrofit2.Retrofit

class FlvuApiModule {
    fun bindApi(clientBuilder: Retrofit.Builder): FlvuApi {
        // baseUrl changes the passed builder itself, not a copy.
        return clientBuilder
            .baseUrl(LogosBaseUri.getBaseUri().flvuApi)
            .build()
            .create<FlvuApi>(FlvuApi::class.java)
    }

    fun bindClient(client: DefaultFlvuApiClient): FlvuApiClient = client
}
