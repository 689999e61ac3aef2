/*
 * Builds one Moshi enum adapter for each of the nineteen library-search enums, always with the
 * same recipe: EnumJsonAdapter.create for the class, then withUnknownFallback with that enum's
 * unknown constant. Decoding a string the enum does not list therefore yields unknown rather than
 * failing the whole response. The fallback covers only string tokens, so a JSON null or number
 * still fails in the adapter itself. Providers are stateless and independent, so adding an enum
 * means adding one more method of the same shape.
 */
package com.solvolio.data.network.librarysearchapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.network.librarysearchapi.models.AppFamily
import com.solvolio.data.network.librarysearchapi.models.AppPlatform
import com.solvolio.data.network.librarysearchapi.models.CaseSensitivity
import com.solvolio.data.network.librarysearchapi.models.ChartAnalyzer
import com.solvolio.data.network.librarysearchapi.models.ChartGroupId
import com.solvolio.data.network.librarysearchapi.models.ChartGroupKind
import com.solvolio.data.network.librarysearchapi.models.ContextKind
import com.solvolio.data.network.librarysearchapi.models.HelpSourceKind
import com.solvolio.data.network.librarysearchapi.models.LabelConstraintMatch
import com.solvolio.data.network.librarysearchapi.models.PopularHelpItemKind
import com.solvolio.data.network.librarysearchapi.models.QuerySyntaxVersion
import com.solvolio.data.network.librarysearchapi.models.ReferenceExpansion
import com.solvolio.data.network.librarysearchapi.models.SearchKind
import com.solvolio.data.network.librarysearchapi.models.SearchResultOrder
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceGroupSort
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceGrouping
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceSort
import com.solvolio.data.network.librarysearchapi.models.SummaryKind
import com.solvolio.data.network.librarysearchapi.models.TextMatch
import com.squareup.moshi.adapters.EnumJsonAdapter

/**
 * Every method is internal, so only code in this compilation module can request these adapters.
 */
class EnumAdapterModule {
    /**
     * For example, if a response carries a SearchKind string absent from the enum, the field reads
     * as SearchKind.unknown, so callers must treat unknown as a possible value.
     */
    @EnumAdapterKey
    internal fun provideSearchKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SearchKind::class.java).withUnknownFallback(SearchKind.unknown)

    @EnumAdapterKey
    internal fun provideSummaryKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SummaryKind::class.java).withUnknownFallback(SummaryKind.unknown)

    /**
     * The fallback is fixed at construction: withUnknownFallback returns a new adapter rather than
     * changing the one that create built.
     */
    @EnumAdapterKey
    internal fun provideSearchResultOrderAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SearchResultOrder::class.java).withUnknownFallback(SearchResultOrder.unknown)

    @EnumAdapterKey
    internal fun provideTextMatchAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(TextMatch::class.java).withUnknownFallback(TextMatch.unknown)

    @EnumAdapterKey
    internal fun provideCaseSensitivityAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(CaseSensitivity::class.java).withUnknownFallback(CaseSensitivity.unknown)

    @EnumAdapterKey
    internal fun provideReferenceExpansionAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ReferenceExpansion::class.java).withUnknownFallback(ReferenceExpansion.unknown)

    /**
     * The three SearchSummaryResource enums get separate adapters, so an unrecognised value in one
     * falls back to that enum's own unknown without affecting the others.
     */
    @EnumAdapterKey
    internal fun provideSearchSummaryResourceSortAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SearchSummaryResourceSort::class.java)
            .withUnknownFallback(SearchSummaryResourceSort.unknown)

    @EnumAdapterKey
    internal fun provideSearchSummaryResourceGroupSortAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SearchSummaryResourceGroupSort::class.java)
            .withUnknownFallback(SearchSummaryResourceGroupSort.unknown)

    @EnumAdapterKey
    internal fun provideSearchSummaryResourceGroupingAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SearchSummaryResourceGrouping::class.java)
            .withUnknownFallback(SearchSummaryResourceGrouping.unknown)

    @EnumAdapterKey
    internal fun provideLabelConstraintMatchAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(LabelConstraintMatch::class.java)
            .withUnknownFallback(LabelConstraintMatch.unknown)

    /**
     * A query syntax version string that this enum does not list decodes to
     * QuerySyntaxVersion.unknown, not to the nearest listed version.
     */
    @EnumAdapterKey
    internal fun provideQuerySyntaxVersionAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(QuerySyntaxVersion::class.java).withUnknownFallback(QuerySyntaxVersion.unknown)

    @EnumAdapterKey
    internal fun provideChartAnalyzerAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ChartAnalyzer::class.java).withUnknownFallback(ChartAnalyzer.unknown)

    /**
     * Matching uses Moshi's exact string lookup, so a value that differs from a constant only in
     * letter case also falls back to unknown.
     */
    @EnumAdapterKey
    internal fun provideChartGroupKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ChartGroupKind::class.java).withUnknownFallback(ChartGroupKind.unknown)

    @EnumAdapterKey
    internal fun provideChartGroupIdAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ChartGroupId::class.java).withUnknownFallback(ChartGroupId.unknown)

    @EnumAdapterKey
    internal fun provideContextKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ContextKind::class.java).withUnknownFallback(ContextKind.unknown)

    @EnumAdapterKey
    internal fun provideHelpSourceKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(HelpSourceKind::class.java).withUnknownFallback(HelpSourceKind.unknown)

    @EnumAdapterKey
    internal fun providePopularHelpItemKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(PopularHelpItemKind::class.java)
            .withUnknownFallback(PopularHelpItemKind.unknown)

    /**
     * AppFamily and AppPlatform are decoded independently, so a response may pair a known family
     * with an unknown platform.
     */
    @EnumAdapterKey
    internal fun provideAppFamilyAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(AppFamily::class.java).withUnknownFallback(AppFamily.unknown)

    @EnumAdapterKey
    internal fun provideAppPlatformAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(AppPlatform::class.java).withUnknownFallback(AppPlatform.unknown)
}
