/*
 * Builds Moshi enum adapters for the library-resources models, each made by EnumJsonAdapter.create
 * and then given withUnknownFallback, so a JSON string that matches none of the enum's constants
 * decodes to that enum's unknown constant instead of throwing. The providers take no arguments and
 * share no state, so they can be called in any order, and each call yields a fresh adapter.
 */
package com.solvolio.data.network.libraryresourcesapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.network.libraryresourcesapi.models.CitationStyle
import com.solvolio.data.network.libraryresourcesapi.models.SpecialArticle
import com.solvolio.data.network.libraryresourcesapi.models.SpecialMilestone
import com.solvolio.data.network.libraryresourcesapi.models.TextRangeOperationKind
import com.solvolio.data.network.libraryresourcesapi.models.TextRangeUnit
import com.squareup.moshi.adapters.EnumJsonAdapter

/**
 * Every provider returns EnumJsonAdapter<*>, so adapters for different enums share one signature.
 */
class EnumAdapterModule {
    @EnumAdapterKey
    internal fun provideSpecialArticleAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SpecialArticle::class.java).withUnknownFallback(SpecialArticle.unknown)

    @EnumAdapterKey
    internal fun provideSpecialMilestoneAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SpecialMilestone::class.java).withUnknownFallback(SpecialMilestone.unknown)

    @EnumAdapterKey
    internal fun provideTextRangeOperationKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(TextRangeOperationKind::class.java).withUnknownFallback(TextRangeOperationKind.unknown)

    @EnumAdapterKey
    internal fun provideTextRangeUnitAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(TextRangeUnit::class.java).withUnknownFallback(TextRangeUnit.unknown)

    @EnumAdapterKey
    internal fun provideCitationStyleAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(CitationStyle::class.java).withUnknownFallback(CitationStyle.unknown)
}
