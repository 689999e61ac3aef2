package com.solvolio.data.network

import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore
import com.solvolio.data.accounts.models.Consumer
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiClient
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApiClient
import com.solvolio.data.network.mediaservices.v1.client.MediaServicesApiClient

/**
 * Each accessor returns one network-related dependency. Callers take the catalog and reports
 * clients, the credentials, the key-value store and the configuration from here.
 */
interface NetworkServices {

    /** Account key-value store */
    fun accountKeyValueStore(): AccountKeyValueStore

    /** Auth system implementation */
    fun authenticationAuthority(): AuthenticationAuthority

    /** [Consumer] credentials */
    @Consumer
    fun consumerCredentials(): Credentials

    /** Client for the Library Catalog API */
    fun libraryCatalogClient(): LibraryCatalogApiClient

    /** Client for the Library Reports API */
    fun libraryReportsClient(): LibraryReportsApiClient

    /** Client for the Media Services API */
    fun mediaServicesApiClient(): MediaServicesApiClient

    /** Application & platform configuration */
    fun productConfiguration(): ISharedProductConfiguration
}
