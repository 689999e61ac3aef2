/*
 * Checks how ProductPurchaseViewModel buys a store product when there is no app store. It is wired
 * with real module factories, and every HTTP call goes to a local MockWebServer. Collaborators
 * that only a paid purchase or a signed-out user may use are dynamic proxies that log each call
 * into touched. One test takes a signed-in user through a refused quick buy to the web storefront;
 * the other sends a signed-out user to the locked store screen. Each test checks what was
 * requested, which activity was started, which collaborators were touched and what is left in
 * pendingPurchases.
 */
package com.solvolio.store.product

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.solvolio.account.promotion.lockedfeatures.LockedFeature
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureScreen
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptLauncher
import com.solvolio.commonlogos.untilOnMain
import com.solvolio.data.accounts.AccountsRepo
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.auth.AuthenticationManager
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.infrastructure.injection.coroutines.Module
import com.solvolio.data.infrastructure.injection.coroutines.Module_DispatcherInputOutputFactory
import com.solvolio.data.network.NetworkTestApp
import com.solvolio.data.network.ProgramNetwork
import com.solvolio.data.network.infrastructure.NetworkingModule_NoHeadersClientFactory
import com.solvolio.data.network.infrastructure.TaggingSocketFactory
import com.solvolio.data.network.ordersservice.OrdersService
import com.solvolio.data.network.mobileapi.client.DefaultMobileApiClient
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule_BindLogosMobileApiFactory
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule_BindMobileApiClientFactory
import com.solvolio.data.store.StoreModule
import com.solvolio.data.store.StoreModule_ProvideBillingClientFactory
import com.solvolio.data.store.google.GooglePurchaseListener
import com.solvolio.data.store.google.GoogleStoreRepository
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.tracking.ampli.StorefrontPurchased
import com.solvolio.data.tracking.models.ProductPurchaseTelemetry
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.utility.injection.ConfigurationModule_ProvideProductConfigurationFactory
import com.solvolio.utility.injection.ConfigurationModule_ProvideSharedProductConfigurationFactory
import com.solvolio.utility.injection.ConfigurationModule_ProvideStoreConfigurationFactory
import com.solvolio.utility.keyvalue.KeyValueManager
import dagger.Lazy
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager
import java.lang.reflect.Proxy
import java.math.BigDecimal
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Buying a product from the store, with the collaborators the activity component gives ProductPurchaseViewModel.
 * Without Google Play services (as in this host) StoreModule.provideRepository gives no app store, so no purchase
 * can be paid here: nothing may be added to the library.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = NetworkTestApp::class)
class ProductPurchaseViewModelTest {
    /**
     * Started while the test object is built, so later field initializers can take its URL;
     * tearDown shuts it down after each test.
     */
    private val server = MockWebServer().apply { start() }
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Signing in and out do nothing here, so credentials exist only as the test writes them into
     * the account key-value store.
     */
    private val authenticationManager = object : AuthenticationManager {
        override fun signIn(accessToken: String, accessSecret: String) = Unit
        override fun signOut() = Unit
    }
    /**
     * Gives the Retrofit builders, the account key-value store and requestedUrls that the tests
     * read back.
     */
    private val network = ProgramNetwork(context, authenticationManager)
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Calls reaching the collaborators that only a paid purchase, an owned product or a signed-out user may use. */
    private val touched = mutableListOf<String>()
    /**
     * Builds a java.lang.reflect.Proxy for interface T that returns null from every call. Each
     * call appends the interface's simple name and the method name, plus the first argument in
     * parentheses when there is one. For example, navigate(screen) logs
     * "ScreenNavigator.navigate(" + screen + ")". T must be an interface for Proxy to accept it.
     */
    private inline fun <reified T> recorded(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        touched += "${T::class.java.simpleName}.${method.name}" + (args?.firstOrNull()?.let { "($it)" } ?: "")
        null
    } as T

    /**
     * Any purchase update from the billing client would fail the test, because no purchase can be
     * completed here.
     */
    private val listener = GooglePurchaseListener { error("no Google Play store in this host") }
    private val storeModule = StoreModule()
    private val mobileApiModule = LogosMobileApiModule()
    /**
     * Both this API and OrdersService are built on the mock server's base URL, so no request
     * leaves the host.
     */
    private val mobileApi = LogosMobileApiModule_BindLogosMobileApiFactory.bindLogosMobileApi(mobileApiModule, network.retrofitBuilder(server.url("/")))
    private val storeConfiguration = ConfigurationModule_ProvideStoreConfigurationFactory.provideStoreConfiguration(
        ConfigurationModule_ProvideSharedProductConfigurationFactory.provideSharedProductConfiguration(
            ConfigurationModule_ProvideProductConfigurationFactory.provideProductConfiguration(context)))
    /**
     * Without Google Play services provideRepository yields null, and the first test asserts that,
     * so the view model gets no app store.
     */
    private val appStore = storeModule.provideRepository(context, GoogleStoreRepository(
        StoreModule_ProvideBillingClientFactory.provideBillingClient(storeModule, context, listener, storeModule.providePendingPurchasesParams()),
        mobileApi, LogosMobileApiModule_BindMobileApiClientFactory.bindMobileApiClient(mobileApiModule, DefaultMobileApiClient(mobileApi)),
        storeConfiguration, recorded(), Lazy { error("no licences are read here") }))
    /**
     * The library catalog, the workspace manager and the screen navigator are recording proxies. A
     * call to any of them shows up in touched.
     */
    private val viewModel = ProductPurchaseViewModel(
        appStore,
        storeModule.providePurchaseAuthority(listener),
        recorded<ILibraryCatalog>(),
        recorded<IWorkspaceManager>(),
        storeModule.providePurchaseProcessor(listener),
        AccountsRepo(NetworkingModule_NoHeadersClientFactory.noHeadersClient(TaggingSocketFactory()), network.accountKeyValueStore,
            ProgramNetwork.CONSUMER, ProgramNetwork.moshi(), AuthenticationAuthority(network.accountKeyValueStore, authenticationManager), context),
        NotificationPromptLauncher(activity, Module_DispatcherInputOutputFactory.dispatcherInputOutput(Module()), recorded(),
            KeyValueManager(context, Module_DispatcherInputOutputFactory.dispatcherInputOutput(Module()), ProgramNetwork.moshi()), recorded()),
        OrdersService(network.retrofitBuilder(server.url("/"))),
        ProductPurchaseView(activity),
        recorded<ScreenNavigator>(),
    )

    /**
     * A web-store product with both a quick-buy URL and a storefront URL. Its SKU GG1 becomes the
     * quick-buy query and the pendingPurchases key.
     */
    private val greekGrammar = InAppProduct.Product.WebStore(id = "p1", sku = "GG1", title = "Greek Grammar", thumbnailUrl = "t", imageUrl = "i",
        resourceIds = listOf("LLS:GREEKGRAMMAR"), priceUSD = BigDecimal("24.50"),
        quickBuyUrl = "https://www.bookapp.example/quickbuy?storefront=android&skuIds=GG1",
        webStorefrontUrl = "https://www.bookapp.example/product/gg1")
    /**
     * Matches the product's id and price, with the dashboard as the purchase source.
     */
    private val telemetry = ProductPurchaseTelemetry("p1", BigDecimal("24.50"), StorefrontPurchased.Source.DASHBOARD)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aQuickBuyTheOrdersServiceRefusesFallsBackToTheWebStoreAndUnlocksNothing() {
        // Stored credentials make the user signed in. The second test stores none, which is why it
        // takes the signed-out path.
        network.accountKeyValueStore.setUserCredentials(Credentials("user-token", "user-secret"))
        // The single queued response answers the quick-buy POST with HTTP 402, which the view
        // model treats as a refusal.
        server.enqueue(MockResponse().setResponseCode(402))

        assertNull("no app store without Google Play services", appStore)

        // buyOrOpenProduct tries the quick buy first. After the refusal it opens the product's web
        // storefront.
        viewModel.buyOrOpenProduct(greekGrammar, activity, telemetry)
        // The browser intent is started asynchronously, so this waits until the activity has a
        // started intent to peek at.
        untilOnMain { shadowOf(activity).peekNextStartedActivity() != null }

        val quickBuy = server.takeRequest()
        assertEquals("POST", quickBuy.method)
        // The query comes from quickBuyUrl with omitFreeOrderSummary=false added. single() also
        // requires that exactly one request was recorded.
        assertEquals("https://ordersapi.bookapp.example/v3/carts/quickbuy?storefront=android&skuIds=GG1&omitFreeOrderSummary=false",
            network.requestedUrls.single().toString())
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.bookapp.example/product/gg1", browser.dataString)
        // Runs whatever is still posted to the main looper, so late calls to the collaborators
        // would be in touched before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), touched)
        // The SKU stays pending even though the quick buy was refused and nothing reached the
        // library.
        assertEquals(setOf("GG1"), viewModel.pendingPurchases.keys)
    }

    @Test
    fun aSignedOutUserIsShownTheLockedStoreInsteadOfBuying() {
        // Called without credentials, so the user is signed out.
        viewModel.buyProduct(greekGrammar, activity, telemetry)
        shadowOf(Looper.getMainLooper()).idle()

        // The only effect is a single navigation to the store's locked-feature screen. The catalog
        // and the workspace are never called.
        assertEquals(listOf("ScreenNavigator.navigate(${LockedFeatureScreen(LockedFeature.STORE, "Store")})"), touched)
        // No quick buy is attempted, so the mock server gets no request at all.
        assertEquals(0, server.requestCount)
        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertEquals(emptyMap<String, Any>(), viewModel.pendingPurchases)
    }
}
