/*
 * Builds Retrofit-backed MobileApi services rooted at the logosMobileApi base URI from
 * LogosBaseUri, and binds DefaultMobileApiClient as MobileApiClient. The @Retry-qualified service
 * differs only in using the @Retry OkHttpClient.
 */
package com.solvolio.data.network.mobileapi.client

import com.solvolio.data.infrastructure.injection.network.Retry
import com.solvolio.data.network.infrastructure.LogosBaseUri
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
internal class LogosMobileApiModule {

    @Provides
    fun bindLogosMobileApi(clientBuilder: Retrofit.Builder): MobileApi =
        clientBuilder
            .baseUrl(LogosBaseUri.getBaseUri().logosMobileApi)
            .build()
            .create(MobileApi::class.java)

    @Provides
    @Retry
    fun bindRetryLogosMobileApi(
        clientBuilder: Retrofit.Builder,
        @Retry client: OkHttpClient
    ): MobileApi =
        clientBuilder
            .baseUrl(LogosBaseUri.getBaseUri().logosMobileApi)
            .client(client)
            .build()
            .create(MobileApi::class.java)

    @Provides
    fun bindMobileApiClient(
        client: DefaultMobileApiClient
    ): MobileApiClient = client
}
