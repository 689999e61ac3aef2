/*
 * Wires the accounts API: a Retrofit service built from a given builder, and the default client
 * behind its interface.
 */
package com.solvolio.data.network.accountsapi.client

import com.solvolio.data.network.infrastructure.LogosBaseUri
import retrofit2.Retrofit

class AccountsApiModule {
    /**
     * baseUrl is set on the passed builder itself before build creates the AccountsApi
     * implementation.
     */
    fun bindApi(clientBuilder: Retrofit.Builder): AccountsApi =
        clientBuilder
            .baseUrl(LogosBaseUri.getBaseUri().accountsServiceV1)
            .build()
            .create(AccountsApi::class.java)

    fun bindClient(client: DefaultAccountsApiClient): AccountsApiClient = client
}
