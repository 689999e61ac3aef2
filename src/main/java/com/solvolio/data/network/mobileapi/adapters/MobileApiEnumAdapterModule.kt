/*
 * Builds one Moshi EnumJsonAdapter for each mobile API enum, created from the enum class and given
 * that enum's unknown constant as fallback. A JSON string that matches none of an enum's constants
 * then reads as unknown instead of failing the whole parse. Every method carries the
 * EnumAdapterKey annotation and makes a fresh adapter on each call, and no method shares state
 * with another.
 */
package com.solvolio.data.network.mobileapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.network.mobileapi.models.AppMessageCardSize
import com.solvolio.data.network.mobileapi.models.AppMessageTemplate
import com.solvolio.data.network.mobileapi.models.Application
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
import com.squareup.moshi.adapters.EnumJsonAdapter

/**
 * Provides Moshi enum adapters for the mobile API models; values not known to an enum
 * are read as that enum's `unknown` entry.
 */
class MobileApiEnumAdapterModule {

    /**
     * The fallback works only when reading: writing Application.unknown emits that constant's own
     * name, so the unmatched string that was read is lost on a round trip.
     */
    @EnumAdapterKey
    internal fun provideApplicationAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(Application::class.java).withUnknownFallback(Application.unknown)

    /**
     * Matching is exact against each constant's JSON name, so a value that differs from a constant
     * only in letter case still falls back to unknown.
     */
    @EnumAdapterKey
    internal fun provideStoreProductAccessAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(StoreProductAccess::class.java)
            .withUnknownFallback(StoreProductAccess.unknown)

    @EnumAdapterKey
    internal fun provideStoreSectionKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(StoreSectionKind::class.java)
            .withUnknownFallback(StoreSectionKind.unknown)

    /**
     * The fallback covers only unmatched strings; a JSON null or any non-string token is still an
     * error, and writing a null value throws, unless the adapter is made null-safe.
     */
    @EnumAdapterKey
    internal fun provideStoreSortKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(StoreSortKind::class.java).withUnknownFallback(StoreSortKind.unknown)

    @EnumAdapterKey
    internal fun provideStoreVersionAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(StoreVersion::class.java).withUnknownFallback(StoreVersion.unknown)

    @EnumAdapterKey
    internal fun provideSubscriptionTermAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SubscriptionTerm::class.java)
            .withUnknownFallback(SubscriptionTerm.unknown)

    @EnumAdapterKey
    internal fun provideSubscriptionTierAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SubscriptionTier::class.java)
            .withUnknownFallback(SubscriptionTier.unknown)

    @EnumAdapterKey
    internal fun provideUILocationAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(UILocation::class.java).withUnknownFallback(UILocation.unknown)

    @EnumAdapterKey
    internal fun provideRelatedPassageKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(RelatedPassageKind::class.java)
            .withUnknownFallback(RelatedPassageKind.unknown)

    @EnumAdapterKey
    internal fun provideFactbookDataGroupKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(FactbookDataGroupKind::class.java)
            .withUnknownFallback(FactbookDataGroupKind.unknown)

    @EnumAdapterKey
    internal fun provideAppMessageTemplateAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(AppMessageTemplate::class.java)
            .withUnknownFallback(AppMessageTemplate.unknown)

    @EnumAdapterKey
    internal fun provideAppMessageCardSizeAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(AppMessageCardSize::class.java)
            .withUnknownFallback(AppMessageCardSize.unknown)

    @EnumAdapterKey
    internal fun provideBannerTemplateAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(BannerTemplate::class.java).withUnknownFallback(BannerTemplate.unknown)

    /**
     * Like every method above, this one compiles only because the enum declares a constant named
     * unknown.
     */
    @EnumAdapterKey
    internal fun provideBannerButtonStyleAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(BannerButtonStyle::class.java)
            .withUnknownFallback(BannerButtonStyle.unknown)
}
