/*
 * Builds the app's real HTTP client, Retrofit builder and Moshi for tests by calling the generated
 * module factories directly rather than through a component. Each ProgramNetwork owns one account
 * key-value store, shared by the signing interceptor and the authentication authority, so
 * credentials a test puts in are the ones requests are signed with and the ones a rejected call
 * clears. okHttpClient() layers the plain client, default headers and authentication, and
 * retrofitBuilder() adds a last interceptor that logs and redirects. JSON tests need only moshi()
 * and run under a plain Application.
 */
package com.solvolio.data.network

import android.app.Application
import android.content.Context
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.auth.AuthenticationManager
import com.solvolio.data.accounts.keyvalue.AccountKeyValueManager
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.infrastructure.json.EmptyJsonClassAdapterModule_ProvideEmptyJsonClassAdapterFactoryFactory
import com.solvolio.data.infrastructure.json.SerializationModule_ProvideMoshiFactory
import com.solvolio.data.insights.models.MaximizedInsightsCardAdapterModule_ProvideMaximizedInsightsCardAdapterFactoryFactory
import com.solvolio.data.network.infrastructure.NetworkingModule_AuthenticatingHttpClientFactory
import com.solvolio.data.network.infrastructure.NetworkingModule_NoAuthHttpClientFactory
import com.solvolio.data.network.infrastructure.NetworkingModule_NoHeadersClientFactory
import com.solvolio.data.network.infrastructure.NetworkingModule_ProvideRetrofitBuilderFactory
import com.solvolio.data.network.infrastructure.TaggingSocketFactory
import com.solvolio.data.network.infrastructure.interceptors.DefaultHeaderInterceptor
import com.solvolio.data.network.infrastructure.interceptors.HttpClientAuthInterceptor
import com.solvolio.data.network.infrastructure.interceptors.UnauthenticatedInterceptor
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule
import com.solvolio.data.network.mobileapi.models.AppMessageCardSize
import com.solvolio.data.network.mobileapi.models.AppMessageTemplate
import com.solvolio.data.network.mobileapi.models.BannerButtonStyle
import com.solvolio.data.network.mobileapi.models.BannerTemplate
import com.solvolio.data.network.mobileapi.models.FactbookDataGroupKind
import com.solvolio.data.network.mobileapi.models.RelatedPassageKind
import com.solvolio.data.network.mobileapi.models.StoreProductAccess
import com.solvolio.data.network.mobileapi.models.StoreSectionKind
import com.solvolio.data.network.mobileapi.models.StoreSortKind
import com.solvolio.data.network.mobileapi.models.StoreVersion
import com.solvolio.data.network.mobileapi.models.SubscriptionTerm
import com.solvolio.data.network.mobileapi.models.SubscriptionTier
import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.data.sync.SyncSerializationModule_ProvideSyncConflictResolutionAdapterFactoryFactory
import com.squareup.moshi.Moshi
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import com.solvolio.data.network.mobileapi.models.Application as MobileApplication

/**
 * The network objects as DaggerLogosApp_HiltComponents_SingletonC joins them (provideMoshi,
 * okHttpClient(), retrofitBuilder()), through the same modules and factories. Moshi gets the data
 * layer's part of the component's adapter map and factory set; the consumer credentials, which the
 * program reads from its product configuration, are fixed here.
 */
class ProgramNetwork(
    context: Context,
    authenticationManager: AuthenticationManager = object : AuthenticationManager {
        /**
         * The default manager ignores sign-in and sign-out; the client test passes one that counts
         * sign-outs.
         */
        override fun signIn(accessToken: String, accessSecret: String) = Unit
        override fun signOut() = Unit
    },
) {
    // Public so tests can put user credentials in before a call and check afterwards whether they
    // were cleared.
    val accountKeyValueStore = AccountKeyValueManager(context)
    // Uses the same store and manager, so a sign-out it causes shows in accountKeyValueStore and
    // reaches the manager passed in.
    private val authenticationAuthority = AuthenticationAuthority(accountKeyValueStore, authenticationManager)

    /** The full URLs the program asked for, before they were sent to the loopback server. */
    val requestedUrls = mutableListOf<HttpUrl>()

    // Returns a new client on each call, nested from the inside out: a client with
    // TaggingSocketFactory, then default headers from DefaultHeaderProvider, then the signer with
    // CONSUMER that reads user credentials from accountKeyValueStore, with
    // UnauthenticatedInterceptor handing rejected calls to the authority.
    fun okHttpClient(): OkHttpClient = NetworkingModule_AuthenticatingHttpClientFactory.authenticatingHttpClient(
        NetworkingModule_NoAuthHttpClientFactory.noAuthHttpClient(
            NetworkingModule_NoHeadersClientFactory.noHeadersClient(TaggingSocketFactory()),
            DefaultHeaderInterceptor(DefaultHeaderProvider())),
        HttpClientAuthInterceptor(CONSUMER, accountKeyValueStore),
        UnauthenticatedInterceptor(authenticationAuthority))

    /**
     * LogosBaseUri's URLs are fixed in code, so the API modules keep their own base URL and the
     * finished (signed) request is sent on to [server], path and query unchanged.
     */
    fun retrofitBuilder(server: HttpUrl): Retrofit.Builder {
        // Added after the client's own interceptors, it records the URL the API asked for and
        // swaps only scheme, host and port for the server's; a request for /v1/store/search on the
        // API host reaches the local server as /v1/store/search.
        val toServer = Interceptor { chain ->
            val url = chain.request().url.also { requestedUrls += it }
            chain.proceed(chain.request().newBuilder()
                .url(url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build())
                .build())
        }
        return NetworkingModule_ProvideRetrofitBuilderFactory.provideRetrofitBuilder(
            okHttpClient().newBuilder().addInterceptor(toServer).build(), moshi())
    }

    // Kept static so JSON tests can get the program's Moshi without a context or a ProgramNetwork.
    companion object {
        /**
         * The consumer token and secret given to the signing interceptor; the client test looks
         * for this token as oauth_consumer_key.
         */
        val CONSUMER = Credentials("consumer-token", "consumer-secret")

        /**
         * Passes the enum adapter map and a set of three adapter factories (empty JSON classes,
         * maximized insights cards, sync conflict resolution) to the serialization module's
         * provideMoshi.
         */
        fun moshi(): Moshi = SerializationModule_ProvideMoshiFactory.provideMoshi(
            mobileApiEnumAdapters(),
            setOf(
                EmptyJsonClassAdapterModule_ProvideEmptyJsonClassAdapterFactoryFactory.provideEmptyJsonClassAdapterFactory(),
                MaximizedInsightsCardAdapterModule_ProvideMaximizedInsightsCardAdapterFactoryFactory.provideMaximizedInsightsCardAdapterFactory(),
                SyncSerializationModule_ProvideSyncConflictResolutionAdapterFactoryFactory.provideSyncConflictResolutionAdapterFactory()))

        /**
         * Maps fourteen mobile API enum classes, each to the adapter a fresh module provides for
         * it; the model named Application is imported as MobileApplication to keep it apart from
         * Android's Application.
         */
        private fun mobileApiEnumAdapters() = MobileApiEnumAdapterModule().run {
            mapOf(
                MobileApplication::class.java to provideApplicationAdapter(),
                StoreProductAccess::class.java to provideStoreProductAccessAdapter(),
                StoreSectionKind::class.java to provideStoreSectionKindAdapter(),
                StoreSortKind::class.java to provideStoreSortKindAdapter(),
                StoreVersion::class.java to provideStoreVersionAdapter(),
                SubscriptionTerm::class.java to provideSubscriptionTermAdapter(),
                SubscriptionTier::class.java to provideSubscriptionTierAdapter(),
                UILocation::class.java to provideUILocationAdapter(),
                RelatedPassageKind::class.java to provideRelatedPassageKindAdapter(),
                FactbookDataGroupKind::class.java to provideFactbookDataGroupKindAdapter(),
                AppMessageTemplate::class.java to provideAppMessageTemplateAdapter(),
                AppMessageCardSize::class.java to provideAppMessageCardSizeAdapter(),
                BannerTemplate::class.java to provideBannerTemplateAdapter(),
                BannerButtonStyle::class.java to provideBannerButtonStyleAdapter(),
            )
        }
    }
}

/**
 * Runs the part of the app's start-up that the default headers need (ApplicationUtility.init,
 * then HttpUtility.init, which reads the product name through the NetworkServices entry point).
 * Its Hilt component answers that entry point's productConfiguration() and nothing else.
 */
class NetworkTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Answers only getProductName, with PRODUCT_NAME; any other call on the proxy, toString and
     * hashCode included, fails the check with the method name as message.
     */
    private val productConfiguration = proxy(ISharedProductConfiguration::class.java) { name ->
        check(name == "getProductName") { name }
        PRODUCT_NAME
    }
    /**
     * Implements NetworkServices together with GeneratedComponent and answers only
     * productConfiguration(), returning the proxy above.
     */
    private val component = proxy(NetworkServices::class.java, GeneratedComponent::class.java) { name ->
        check(name == "productConfiguration") { name }
        productConfiguration
    }

    /**
     * Entry point lookups on this application get the proxy component from here.
     */
    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        // ApplicationUtility may be set once per process; later test applications keep the first.
        if (ApplicationUtility.getPackageName() == null) ApplicationUtility.init(this)
        // Unlike the guarded call above, this runs each time a test application is created.
        HttpUtility.init()
    }

    /**
     * Makes a dynamic proxy for type plus the extra interfaces and routes every method to answer
     * by its name alone, ignoring arguments; answer's value must suit the method's return type.
     */
    private fun <T> proxy(type: Class<T>, vararg more: Class<*>, answer: (String) -> Any): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type, *more)) { _, method, _ -> answer(method.name) })

    companion object {
        // The client test expects the User-Agent header to begin with this name followed by a
        // slash.
        const val PRODUCT_NAME = "Logos"
    }
}
