/*
 * Supplies one Moshi enum adapter for each of nineteen library-search enum types. Each adapter is
 * set to decode an unrecognised JSON string to that enum's unknown constant rather than failing.
 * Every provider has the same shape: build an EnumJsonAdapter for the class, attach the fallback,
 * and return it under a star-projected type tagged with EnumAdapterKey.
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
 * Holds no state, so each call builds a new adapter.
 */
public class LibrarySearchApiEnumAdapterModule {

    @EnumAdapterKey
    internal fun provideSearchKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SearchKind::class.java).withUnknownFallback(SearchKind.unknown)

    /**
     * Each provider needs its enum to declare a constant named unknown; removing one breaks
     * compilation here.
     */
    @EnumAdapterKey
    internal fun provideSummaryKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SummaryKind::class.java).withUnknownFallback(SummaryKind.unknown)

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
     * The three SearchSummaryResource providers here cover sort, group sort and grouping
     * separately, so each keeps its own fallback constant.
     */
    @EnumAdapterKey
    internal fun provideSearchSummaryResourceSortAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SearchSummaryResourceSort::class.java).withUnknownFallback(SearchSummaryResourceSort.unknown)

    @EnumAdapterKey
    internal fun provideSearchSummaryResourceGroupSortAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SearchSummaryResourceGroupSort::class.java).withUnknownFallback(SearchSummaryResourceGroupSort.unknown)

    @EnumAdapterKey
    internal fun provideSearchSummaryResourceGroupingAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SearchSummaryResourceGrouping::class.java).withUnknownFallback(SearchSummaryResourceGrouping.unknown)

    @EnumAdapterKey
    internal fun provideLabelConstraintMatchAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(LabelConstraintMatch::class.java).withUnknownFallback(LabelConstraintMatch.unknown)

    @EnumAdapterKey
    internal fun provideQuerySyntaxVersionAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(QuerySyntaxVersion::class.java).withUnknownFallback(QuerySyntaxVersion.unknown)

    @EnumAdapterKey
    internal fun provideChartAnalyzerAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ChartAnalyzer::class.java).withUnknownFallback(ChartAnalyzer.unknown)

    @EnumAdapterKey
    internal fun provideChartGroupKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ChartGroupKind::class.java).withUnknownFallback(ChartGroupKind.unknown)

    /**
     * Adding an enum means adding a provider in the same form; an enum without one gets no
     * fallback from this class.
     */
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
        EnumJsonAdapter.create(PopularHelpItemKind::class.java).withUnknownFallback(PopularHelpItemKind.unknown)

    /**
     * AppFamily and AppPlatform use separate fallbacks, so an unknown family does not force an
     * unknown platform.
     */
    @EnumAdapterKey
    internal fun provideAppFamilyAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(AppFamily::class.java).withUnknownFallback(AppFamily.unknown)

    /**
     * Same pattern as the others: an unrecognised platform string decodes to AppPlatform.unknown.
     */
    @EnumAdapterKey
    internal fun provideAppPlatformAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(AppPlatform::class.java).withUnknownFallback(AppPlatform.unknown)
}
