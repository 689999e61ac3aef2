/*
 * Builds the Retrofit-backed MobileServicesApi against the mobileService base URL, then exposes an
 * injected DefaultMobileServicesClient under the MobileServicesClient interface.
 */
package com.solvolio.data.network.mobileservicesapi.client

import com.solvolio.data.network.infrastructure.LogosBaseUri
import retrofit2.Retrofit

internal class Module {
    fun bindMobileServicesApi(clientBuilder: Retrofit.Builder): MobileServicesApi =
        clientBuilder
            .baseUrl(LogosBaseUri.getBaseUri().mobileService)
            .build()
            .create(MobileServicesApi::class.java)

    fun bindMobileServicesClient(client: DefaultMobileServicesClient): MobileServicesClient = client
}
