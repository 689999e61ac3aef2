/*
 * Assembles the library autocomplete and library search clients for tests by calling the generated
 * Dagger module and factory methods directly, without building a component. One OkHttpClient,
 * taken from ProgramNetwork's Retrofit builder, is shared by both clients. Each client is built
 * from its own Retrofit builder, which comes from NetworkingModule with that OkHttpClient and a
 * Moshi carrying the enum adapters. Declaration order matters: program and client must be
 * initialized before the two client properties, because their initializers call retrofitBuilder
 * during construction.
 */
package com.solvolio.commonlogos.search

import android.content.Context
import com.solvolio.data.infrastructure.json.EmptyJsonClassAdapterModule_ProvideEmptyJsonClassAdapterFactoryFactory
import com.solvolio.data.infrastructure.json.SerializationModule_ProvideMoshiFactory
import com.solvolio.data.network.ProgramNetwork
import com.solvolio.data.network.infrastructure.NetworkingModule_ProvideRetrofitBuilderFactory
import com.solvolio.data.network.libraryautocompleteapi.adapters.LibraryAutoCompleteApiEnumAdapterModule
import com.solvolio.data.network.libraryautocompleteapi.adapters.`LibraryAutoCompleteApiEnumAdapterModule_ProvideAutoCompleteIconKindAdapter$network_releaseFactory`
import com.solvolio.data.network.libraryautocompleteapi.adapters.`LibraryAutoCompleteApiEnumAdapterModule_ProvideAutoCompleteKindAdapter$network_releaseFactory`
import com.solvolio.data.network.libraryautocompleteapi.client.DefaultLibraryAutoCompleteApiClient
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteApiClient
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteModule
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteModule_BindApiFactory
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteModule_BindClientFactory
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteIconKind
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteKind
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule
import com.solvolio.data.network.librarysearchapi.adapters.`LibrarySearchApiEnumAdapterModule_ProvideQuerySyntaxVersionAdapter$network_releaseFactory`
import com.solvolio.data.network.librarysearchapi.client.DefaultLibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiModule
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiModule_BindLibrarySearchApiClientFactory
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiModule_BindLibrarySearchApiFactory
import com.solvolio.data.network.librarysearchapi.models.QuerySyntaxVersion
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The library autocomplete and library search API clients as the program's component binds them
 * (LibraryAutoCompleteModule, LibrarySearchApiModule), over the signed OkHttp client of
 * [ProgramNetwork] and a Moshi that has these two APIs' enum adapters from the component's map.
 * Requests go on to the loopback [server]; [requestedUrls] holds the URLs the program asked for.
 */
class SearchNetwork(context: Context, server: HttpUrl) {
    /**
     * Owns the networking setup and the record of requested URLs exposed below.
     */
    private val program = ProgramNetwork(context)
    /**
     * Retrofit's build needs a base URL, so one is set even though only the call factory is kept.
     * That OkHttpClient is what both API clients send through.
     */
    private val client = program.retrofitBuilder(server).baseUrl(server).build().callFactory() as OkHttpClient

    /**
     * Declared as a getter, so each read goes back to program instead of holding a value captured
     * at construction.
     */
    val requestedUrls get() = program.requestedUrls

    /**
     * Mirrors LibraryAutoCompleteModule's bindings. bindApi turns a Retrofit builder into the API
     * interface, DefaultLibraryAutoCompleteApiClient wraps that API, and bindClient exposes it
     * under the client interface.
     */
    val autoCompleteClient: LibraryAutoCompleteApiClient = LibraryAutoCompleteModule().let { module ->
        LibraryAutoCompleteModule_BindClientFactory.bindClient(module,
            DefaultLibraryAutoCompleteApiClient(LibraryAutoCompleteModule_BindApiFactory.bindApi(module, retrofitBuilder())))
    }

    /**
     * The same chain for library search, using LibrarySearchApiModule's two bind methods.
     */
    val librarySearchClient: LibrarySearchApiClient = LibrarySearchApiModule().let { module ->
        LibrarySearchApiModule_BindLibrarySearchApiClientFactory.bindLibrarySearchApiClient(module,
            DefaultLibrarySearchApiClient(LibrarySearchApiModule_BindLibrarySearchApiFactory.bindLibrarySearchApi(module, retrofitBuilder())))
    }

    /**
     * A new builder on every call, so the two APIs share client and moshi but not a Retrofit
     * instance.
     */
    private fun retrofitBuilder(): Retrofit.Builder = NetworkingModule_ProvideRetrofitBuilderFactory.provideRetrofitBuilder(client, moshi)

    /**
     * A getter, so each access builds a new Moshi. The map pairs each enum class with the adapter
     * from its generated factory, and the set adds the adapter factory for empty JSON classes.
     */
    private val moshi get() = SerializationModule_ProvideMoshiFactory.provideMoshi(
        mapOf(
            AutoCompleteKind::class.java to `LibraryAutoCompleteApiEnumAdapterModule_ProvideAutoCompleteKindAdapter$network_releaseFactory`
                .`provideAutoCompleteKindAdapter$network_release`(LibraryAutoCompleteApiEnumAdapterModule()),
            AutoCompleteIconKind::class.java to `LibraryAutoCompleteApiEnumAdapterModule_ProvideAutoCompleteIconKindAdapter$network_releaseFactory`
                .`provideAutoCompleteIconKindAdapter$network_release`(LibraryAutoCompleteApiEnumAdapterModule()),
            QuerySyntaxVersion::class.java to `LibrarySearchApiEnumAdapterModule_ProvideQuerySyntaxVersionAdapter$network_releaseFactory`
                .`provideQuerySyntaxVersionAdapter$network_release`(LibrarySearchApiEnumAdapterModule()),
        ),
        setOf(EmptyJsonClassAdapterModule_ProvideEmptyJsonClassAdapterFactoryFactory.provideEmptyJsonClassAdapterFactory()))
}
