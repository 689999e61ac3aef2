/*
 * Wires the comparison API together. The first function points the given Retrofit builder at the
 * comparison service base URL and builds the BibleComparisonApi proxy. The second exposes
 * DefaultBibleComparisonApiClient under its interface.
 */
package com.solvolio.data.network.biblecomparisonapi.client

import com.solvolio.data.network.infrastructure.LogosBaseUri
import retrofit2.Retrofit

class BibleComparisonApiModule {
    fun bindBibleComparisonApi(clientBuilder: Retrofit.Builder): BibleComparisonApi =
        clientBuilder.baseUrl(LogosBaseUri.getBaseUri().bibleComparisonService)
            .build()
            .create(BibleComparisonApi::class.java)

    fun bindBibleComparisonApiClient(client: DefaultBibleComparisonApiClient): BibleComparisonApiClient =
        client
}
