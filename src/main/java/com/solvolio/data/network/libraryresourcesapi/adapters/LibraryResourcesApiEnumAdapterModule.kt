/*
 * Supplies one Moshi EnumJsonAdapter for each of five library-resources enums, each tagged with
 * the EnumAdapterKey qualifier. Every adapter uses withUnknownFallback. When a JSON string matches
 * none of the enum's constants, it decodes to that enum's unknown constant instead of failing. A
 * new server value therefore does not break decoding of the surrounding response.
 */
package com.solvolio.data.network.libraryresourcesapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.network.libraryresourcesapi.models.CitationStyle
import com.solvolio.data.network.libraryresourcesapi.models.SpecialArticle
import com.solvolio.data.network.libraryresourcesapi.models.SpecialMilestone
import com.solvolio.data.network.libraryresourcesapi.models.TextRangeOperationKind
import com.solvolio.data.network.libraryresourcesapi.models.TextRangeUnit
import com.squareup.moshi.adapters.EnumJsonAdapter
import dagger.Module
import dagger.Provides

@Module
class LibraryResourcesApiEnumAdapterModule {

    /**
     * Every provider returns the star-projected EnumJsonAdapter type. An enum added here needs
     * both annotations and an unknown constant of its own to pass to withUnknownFallback.
     */
    @Provides
    @EnumAdapterKey
    internal fun provideSpecialArticleAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SpecialArticle::class.java).withUnknownFallback(SpecialArticle.unknown)

    @Provides
    @EnumAdapterKey
    internal fun provideSpecialMilestoneAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SpecialMilestone::class.java)
            .withUnknownFallback(SpecialMilestone.unknown)

    @Provides
    @EnumAdapterKey
    internal fun provideTextRangeOperationKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(TextRangeOperationKind::class.java)
            .withUnknownFallback(TextRangeOperationKind.unknown)

    @Provides
    @EnumAdapterKey
    internal fun provideTextRangeUnitAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(TextRangeUnit::class.java).withUnknownFallback(TextRangeUnit.unknown)

    @Provides
    @EnumAdapterKey
    internal fun provideCitationStyleAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(CitationStyle::class.java).withUnknownFallback(CitationStyle.unknown)
}
