/*
 * Supplies Moshi enum adapters for the library reports API models, one per enum type, each built
 * with EnumJsonAdapter.create and then wrapped with withUnknownFallback. When JSON is read, a
 * string that matches a constant's JSON name yields that constant. Any other string yields the
 * enum's unknown constant, and the value is skipped instead of failing the whole parse. The
 * methods share no state and need no call order, and each call builds a fresh adapter.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.network.libraryreportsapi.models.ApplicationFamily
import com.solvolio.data.network.libraryreportsapi.models.ApplicationPlatform
import com.solvolio.data.network.libraryreportsapi.models.ArticleListGroupKind
import com.solvolio.data.network.libraryreportsapi.models.ArticleListSortKind
import com.solvolio.data.network.libraryreportsapi.models.AutocompletePurpose
import com.solvolio.data.network.libraryreportsapi.models.BooksSectionGroupKind
import com.solvolio.data.network.libraryreportsapi.models.CommandKind
import com.solvolio.data.network.libraryreportsapi.models.FeaturedEventKind
import com.solvolio.data.network.libraryreportsapi.models.LayoutKind
import com.solvolio.data.network.libraryreportsapi.v1.models.MediaKind
import com.solvolio.data.network.libraryreportsapi.models.QuerySyntaxVersion
import com.solvolio.data.network.libraryreportsapi.models.RecommendedReadingLinkKind
import com.solvolio.data.network.libraryreportsapi.v1.models.ReportIconKind
import com.solvolio.data.network.libraryreportsapi.v1.models.ReportKind
import com.solvolio.data.network.libraryreportsapi.v1.models.ReportLensKind
import com.solvolio.data.network.libraryreportsapi.v1.models.ReportTemplate
import com.solvolio.data.network.libraryreportsapi.models.ResourceAvailability
import com.solvolio.data.network.libraryreportsapi.models.ResourceListKind
import com.solvolio.data.network.libraryreportsapi.models.ResourceSummarizationErrorKind
import com.solvolio.data.network.libraryreportsapi.models.ResourceSummaryKind
import com.solvolio.data.network.libraryreportsapi.models.SearchKind
import com.solvolio.data.network.libraryreportsapi.v1.models.SectionItemKind
import com.solvolio.data.network.libraryreportsapi.v1.models.SectionKind
import com.solvolio.data.network.libraryreportsapi.models.SectionViewKind
import com.solvolio.data.network.libraryreportsapi.models.WebResourceKind
import com.squareup.moshi.adapters.EnumJsonAdapter

/**
 * Holds no fields. The enums it covers come from both the shared models package and the v1 models
 * package, so a new enum from either one needs its own method here to get the fallback behaviour.
 */
class EnumAdapterModule {

    /**
     * Returns a star-projected adapter so that every method has the same return type whichever
     * enum it covers. The concrete enum type is set only by the Class passed to create.
     */
    @EnumAdapterKey
    internal fun provideApplicationFamilyAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ApplicationFamily::class.java).withUnknownFallback(ApplicationFamily.unknown)

    /**
     * Writing is not changed by the fallback. Serializing ApplicationPlatform.unknown writes that
     * constant's own JSON name, and the next read maps that name back to the same constant.
     */
    @EnumAdapterKey
    internal fun provideApplicationPlatformAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ApplicationPlatform::class.java).withUnknownFallback(ApplicationPlatform.unknown)

    /**
     * For example, if the server sends a report kind string that no ReportKind constant uses,
     * fromJson returns ReportKind.unknown rather than throwing, so the surrounding report object
     * still parses.
     */
    @EnumAdapterKey
    internal fun provideReportKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ReportKind::class.java).withUnknownFallback(ReportKind.unknown)

    /**
     * Each enum named here must declare a constant called unknown. If that constant is removed or
     * renamed, the matching method fails to compile rather than failing at runtime.
     */
    @EnumAdapterKey
    internal fun provideReportTemplateAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ReportTemplate::class.java).withUnknownFallback(ReportTemplate.unknown)

    @EnumAdapterKey
    internal fun provideReportLensKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ReportLensKind::class.java).withUnknownFallback(ReportLensKind.unknown)

    @EnumAdapterKey
    internal fun provideAutocompletePurposeAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(AutocompletePurpose::class.java).withUnknownFallback(AutocompletePurpose.unknown)

    @EnumAdapterKey
    internal fun provideReportIconKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ReportIconKind::class.java).withUnknownFallback(ReportIconKind.unknown)

    /**
     * To add an enum, copy this pattern with the new class and its own unknown constant. An enum
     * that is not listed here gets no fallback from this class.
     */
    @EnumAdapterKey
    internal fun provideSectionKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SectionKind::class.java).withUnknownFallback(SectionKind.unknown)

    @EnumAdapterKey
    internal fun provideFeaturedEventKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(FeaturedEventKind::class.java).withUnknownFallback(FeaturedEventKind.unknown)

    @EnumAdapterKey
    internal fun provideBooksSectionGroupKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(BooksSectionGroupKind::class.java).withUnknownFallback(BooksSectionGroupKind.unknown)

    /**
     * MediaKind comes from the v1 models package, unlike several of its neighbours, so the import
     * decides which MediaKind this adapter handles.
     */
    @EnumAdapterKey
    internal fun provideMediaKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(MediaKind::class.java).withUnknownFallback(MediaKind.unknown)

    @EnumAdapterKey
    internal fun provideRecommendedReadingLinkKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(RecommendedReadingLinkKind::class.java).withUnknownFallback(RecommendedReadingLinkKind.unknown)

    @EnumAdapterKey
    internal fun provideWebResourceKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(WebResourceKind::class.java).withUnknownFallback(WebResourceKind.unknown)

    @EnumAdapterKey
    internal fun provideArticleListGroupKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ArticleListGroupKind::class.java).withUnknownFallback(ArticleListGroupKind.unknown)

    @EnumAdapterKey
    internal fun provideArticleListSortKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ArticleListSortKind::class.java).withUnknownFallback(ArticleListSortKind.unknown)

    /**
     * Error kinds fall back too. An unrecognized error string is read as
     * ResourceSummarizationErrorKind.unknown, so code that inspects the error should treat that
     * constant as a real possible value.
     */
    @EnumAdapterKey
    internal fun provideResourceSummarizationErrorKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ResourceSummarizationErrorKind::class.java).withUnknownFallback(ResourceSummarizationErrorKind.unknown)

    @EnumAdapterKey
    internal fun provideResourceSummaryKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ResourceSummaryKind::class.java).withUnknownFallback(ResourceSummaryKind.unknown)

    @EnumAdapterKey
    internal fun provideCommandKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(CommandKind::class.java).withUnknownFallback(CommandKind.unknown)

    @EnumAdapterKey
    internal fun provideSearchKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SearchKind::class.java).withUnknownFallback(SearchKind.unknown)

    @EnumAdapterKey
    internal fun provideResourceListKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ResourceListKind::class.java).withUnknownFallback(ResourceListKind.unknown)

    /**
     * The order of these methods carries no meaning, since none of them calls another or depends
     * on another's result.
     */
    @EnumAdapterKey
    internal fun provideResourceAvailabilityAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ResourceAvailability::class.java).withUnknownFallback(ResourceAvailability.unknown)

    @EnumAdapterKey
    internal fun provideSectionViewKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SectionViewKind::class.java).withUnknownFallback(SectionViewKind.unknown)

    @EnumAdapterKey
    internal fun provideSectionItemKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SectionItemKind::class.java).withUnknownFallback(SectionItemKind.unknown)

    /**
     * Versions follow the same rule: a version string not declared in QuerySyntaxVersion is read
     * as QuerySyntaxVersion.unknown. Callers that compare versions should handle that constant
     * explicitly.
     */
    @EnumAdapterKey
    internal fun provideQuerySyntaxVersionAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(QuerySyntaxVersion::class.java).withUnknownFallback(QuerySyntaxVersion.unknown)

    /**
     * Matching uses each constant's JSON name. A constant given a different serialized name
     * through Moshi's Json annotation is matched by that name, not by its Kotlin identifier.
     */
    @EnumAdapterKey
    internal fun provideLayoutKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(LayoutKind::class.java).withUnknownFallback(LayoutKind.unknown)
}
