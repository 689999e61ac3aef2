/*
 * Read-only settings that describe one product build. It covers infrastructure, identity, feature
 * flags, store-front details, default resources, and the sets of slide decks and guides the
 * product shows. Implementations supply the main activity class, Bible resource ids, service URLs
 * and OAuth consumer values. They also supply flags such as beta, upsell and reading-plan support.
 */
package com.solvolio.core.utility.product

import android.app.Activity

import androidx.annotation.Keep

import java.time.LocalDate
import java.util.EnumSet

@Keep
interface ISharedProductConfiguration {

    // region Namespace Infrastructure

    val mainActivityClass: Class<out Activity>

    val defaultBibleResourceId: String

    val studyBibleResourceId: String

    val userAccountUrl: String

    val webAppUrl: String

    val aiCreditsUrl: String

    val consumerSecret: String

    val consumerToken: String

    val externalSubscriptionsUrl: String

    val autoTranslateUrl: String

    val supportsReadingPlans: Boolean

    // endregion

    // region Identity

    val appBrand: String

    /**
     * Nullable, so a product may report no family.
     */
    val productFamily: ProductFamily?

    val registrationApplicationName: String

    val productName: String

    // endregion

    // region Feature Configuration

    val isBibleApp: Boolean

    val isPanelLinkingOnByDefault: Boolean

    val amplitudeEnvironment: String

    /**
     * Nullable, so callers must handle the case where no date is set.
     */
    val appDeprecatedDate: LocalDate?

    val isBetaApp: Boolean

    val isUpsellEnabled: Boolean

    val isLiturgicalApp: Boolean

    val defaultBibleReference: String

    val inlineFootnotesDefault: Boolean

    val onboardingBackgroundColorRes: Int

    // endregion

    // region Twitter Sharing

    val isTwitterHandleValid: Boolean

    // endregion

    // region Subscription Management

    val productStoreFront: String?

    // endregion

    // region Default Resources

    val commentaryResourceId: String

    // endregion

    // region Auto-Trigger Metadata

    val slideDeckScreens: EnumSet<ProductConfigurationSlideDeck>

    val guides: EnumSet<ProductConfigurationGuide>

    // endregion

}
