/*
 * Supplies Moshi EnumJsonAdapter instances for ten network model enums, each set to decode an
 * unrecognized string value as that enum's unknown constant instead of failing the parse. Every
 * provider has the same shape: it creates the adapter for the enum class, then attaches the
 * fallback. The providers carry @EnumAdapterKey and are returned as EnumJsonAdapter<*>, so
 * whatever collects them can handle all ten through one type.
 */
package com.solvolio.data.network.mobileservicesapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.network.mobileservicesapi.models.ContextualizationKind
import com.solvolio.data.network.mobileservicesapi.models.FactbookDataGroupKind
import com.solvolio.data.network.mobileservicesapi.models.IsbnMatchKind
import com.solvolio.data.network.mobileservicesapi.models.IsbnResultKind
import com.solvolio.data.network.mobileservicesapi.models.OriginalTextInfoKind
import com.solvolio.data.network.mobileservicesapi.models.ProductFamily
import com.solvolio.data.network.mobileservicesapi.models.SearchKind
import com.solvolio.data.network.mobileservicesapi.models.SyntaxVersion
import com.solvolio.data.network.mobileservicesapi.models.UserIsbnDataReason
import com.solvolio.data.network.mobileservicesapi.models.WordInfoVersion
import com.squareup.moshi.adapters.EnumJsonAdapter

/**
 * Holds no state, so each call builds a fresh adapter. An enum not listed here does not get this
 * unknown fallback from this class; it needs its own provider with the same annotation.
 */
class EnumAdapterModule {

    @EnumAdapterKey
    internal fun provideWordInfoVersionAdapter(): EnumJsonAdapter<*> {
        // A version value that matches no WordInfoVersion constant decodes as
        // WordInfoVersion.unknown, so the rest of the response can still be read.
        return EnumJsonAdapter.create(WordInfoVersion::class.java).withUnknownFallback(WordInfoVersion.unknown)
    }

    @EnumAdapterKey
    internal fun provideOriginalTextInfoKindAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(OriginalTextInfoKind::class.java).withUnknownFallback(OriginalTextInfoKind.unknown)
    }

    @EnumAdapterKey
    internal fun provideContextualizationKindAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(ContextualizationKind::class.java).withUnknownFallback(ContextualizationKind.unknown)
    }

    @EnumAdapterKey
    internal fun provideSearchKindAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(SearchKind::class.java).withUnknownFallback(SearchKind.unknown)
    }

    @EnumAdapterKey
    internal fun provideSyntaxVersionAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(SyntaxVersion::class.java).withUnknownFallback(SyntaxVersion.unknown)
    }

    @EnumAdapterKey
    internal fun provideIsbnResultKindAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(IsbnResultKind::class.java).withUnknownFallback(IsbnResultKind.unknown)
    }

    @EnumAdapterKey
    internal fun provideIsbnMatchKindAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(IsbnMatchKind::class.java).withUnknownFallback(IsbnMatchKind.unknown)
    }

    @EnumAdapterKey
    internal fun provideUserIsbnDataReasonAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(UserIsbnDataReason::class.java).withUnknownFallback(UserIsbnDataReason.unknown)
    }

    @EnumAdapterKey
    internal fun provideFactbookDataGroupKindAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(FactbookDataGroupKind::class.java).withUnknownFallback(FactbookDataGroupKind.unknown)
    }

    @EnumAdapterKey
    internal fun provideProductFamilyAdapter(): EnumJsonAdapter<*> {
        // A product family other than logos or verbum decodes as ProductFamily.unknown; toDto in
        // Mappers never yields unknown.
        return EnumJsonAdapter.create(ProductFamily::class.java).withUnknownFallback(ProductFamily.unknown)
    }
}
