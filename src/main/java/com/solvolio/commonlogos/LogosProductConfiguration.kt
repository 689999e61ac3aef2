package com.solvolio.commonlogos

import android.content.Context
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.MainActivity
import com.solvolio.commonlogos.app.ReaderSuiteMainActivity
import com.solvolio.core.utility.product.ProductConfigurationGuide
import com.solvolio.core.utility.product.ProductConfigurationSlideDeck
import com.solvolio.core.utility.product.ProductFamily
import com.solvolio.utility.android.AppStoreProvider
import com.solvolio.utility.android.display.DefaultDisplay
import com.solvolio.workspace.model.Workspace
import com.solvolio.workspace.model.WorkspaceProductConfiguration
import java.util.EnumSet

/**
 * The Logos product, provided by ConfigurationModule. The starter workspace and the default Bible
 * follow the device language through LocalizedLogosWorkspace. The consumer token and secret that
 * the account server issues to the product are not part of the sources, so they are empty here.
 */
class LogosProductConfiguration(context: Context) : WorkspaceProductConfiguration(context) {

    /**
     * Every feature: each has a screen or a handler in DefaultScreenNavigator.
     */
    override val appFeatures: List<AppFeature> = AppFeature.entries

    /**
     * Nothing is bundled in the package; resources come from the user's library.
     */
    override val embeddedResources: List<ProductConfiguration.EmbeddedResourceInfo> = emptyList()

    override val logosWebsiteAppUrl: String = "https://www.vendor.example/app"

    override val productUrl: String = "https://www.vendor.example/product/logos"

    override val registrationUrl: String = "https://www.vendor.example/register"

    override val externalSubscriptionsUrl: String = "https://www.vendor.example/subscriptions"

    override val messagesFeedId: String = ""

    override val newsFeedListId: String = ""

    override val appStoreProvider: AppStoreProvider = AppStoreProvider.forPackage(context.packageName)

    override val supportsBibleSearch: Boolean = true

    override val hasTextComparison: Boolean = true

    override val supportsSignals: Boolean = true

    override val supportsReadingPlans: Boolean = true

    override val productFamily: ProductFamily = ProductFamily.Logos

    /**
     * The storefront the account portal is already given for this product (registrationApplicationName).
     */
    override val productStoreFront: String = "Logos"

    override val mainActivityClass: Class<out MainActivity>
        get() = ReaderSuiteMainActivity::class.java

    override val appBrand: String = "Logos"

    override val productName: String = "Logos"

    override val registrationApplicationName: String = "Logos"

    override val consumerToken: String = ""

    override val consumerSecret: String = ""

    /**
     * Read on each access, so it follows a change of the device language.
     */
    override val defaultBibleResourceId: String
        get() = LocalizedLogosWorkspace(DefaultDisplay(), this).defaultBibleResourceId()

    override val studyBibleResourceId: String = "LLS:FSB"

    /**
     * No product default commentary; the preferred commentary comes from the library.
     */
    override val commentaryResourceId: String = ""

    override val defaultReadLayout: ReadLayout
        get() = ReadLayout(defaultBibleResourceId, defaultBibleReference, studyBibleResourceId, null, 0.5f, false)

    override val onboardingBackgroundColorRes: Int = R.color.colorPrimary

    override val slideDeckScreens: EnumSet<ProductConfigurationSlideDeck> = EnumSet.of(
        ProductConfigurationSlideDeck.ASPIRATIONS,
        ProductConfigurationSlideDeck.ENDORSE,
        ProductConfigurationSlideDeck.CAPABILITIES,
    )

    override val guides: EnumSet<ProductConfigurationGuide> = EnumSet.allOf(ProductConfigurationGuide::class.java)

    override fun getDefaultWorkspace(): Workspace = LocalizedLogosWorkspace(DefaultDisplay(), this).createWorkspace()
}
