/*
 * Supplies Dagger with one EnumJsonAdapter for each enum from the reports API models, each
 * contributed into a multibound map under a key set by @EnumAdapterKey. Every adapter is built
 * with EnumJsonAdapter.create and then withUnknownFallback, so a JSON string that matches no
 * constant of its enum decodes to that enum's unknown constant instead of failing. The
 * star-projected return type lets adapters for unrelated enums share one map value type. The
 * module keeps no state of its own.
 */
package com.solvolio.data.network.libraryreportsapi.adapters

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
import com.solvolio.data.network.libraryreportsapi.models.MediaKind
import com.solvolio.data.network.libraryreportsapi.models.QuerySyntaxVersion
import com.solvolio.data.network.libraryreportsapi.models.RecommendedReadingLinkKind
import com.solvolio.data.network.libraryreportsapi.models.ReportIconKind
import com.solvolio.data.network.libraryreportsapi.models.ReportKind
import com.solvolio.data.network.libraryreportsapi.models.ReportLensKind
import com.solvolio.data.network.libraryreportsapi.models.ReportTemplate
import com.solvolio.data.network.libraryreportsapi.models.ResourceAvailability
import com.solvolio.data.network.libraryreportsapi.models.ResourceListKind
import com.solvolio.data.network.libraryreportsapi.models.ResourceSummarizationErrorKind
import com.solvolio.data.network.libraryreportsapi.models.ResourceSummaryKind
import com.solvolio.data.network.libraryreportsapi.models.SearchKind
import com.solvolio.data.network.libraryreportsapi.models.SectionItemKind
import com.solvolio.data.network.libraryreportsapi.models.SectionKind
import com.solvolio.data.network.libraryreportsapi.models.SectionViewKind
import com.solvolio.data.network.libraryreportsapi.models.WebResourceKind
import com.squareup.moshi.adapters.EnumJsonAdapter
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
public class LibraryReportsApiEnumAdapterModule {
  /**
   * Requires ApplicationFamily to declare a constant named unknown. The fallback covers only
   * unmatched strings: a token that is not a string, such as a number or null, still makes
   * decoding throw.
   */
  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideApplicationFamilyAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(ApplicationFamily::class.java)
      .withUnknownFallback(ApplicationFamily.unknown)

  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideApplicationPlatformAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(ApplicationPlatform::class.java)
      .withUnknownFallback(ApplicationPlatform.unknown)

  /**
   * For example, a report kind name that none of ReportKind's constants match is read as
   * ReportKind.unknown, so the rest of the enclosing object can still decode.
   */
  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideReportKindAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(ReportKind::class.java)
      .withUnknownFallback(ReportKind.unknown)

  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideReportTemplateAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(ReportTemplate::class.java)
      .withUnknownFallback(ReportTemplate.unknown)

  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideReportLensKindAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(ReportLensKind::class.java)
      .withUnknownFallback(ReportLensKind.unknown)

  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideAutocompletePurposeAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(AutocompletePurpose::class.java)
      .withUnknownFallback(AutocompletePurpose.unknown)

  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideReportIconKindAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(ReportIconKind::class.java)
      .withUnknownFallback(ReportIconKind.unknown)

  /**
   * Dagger rejects two map contributions with equal keys, so any enum added here needs a key that
   * no other provider in the graph produces.
   */
  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideSectionKindAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(SectionKind::class.java)
      .withUnknownFallback(SectionKind.unknown)

  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideFeaturedEventKindAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(FeaturedEventKind::class.java)
      .withUnknownFallback(FeaturedEventKind.unknown)

  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideBooksSectionGroupKindAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(BooksSectionGroupKind::class.java)
      .withUnknownFallback(BooksSectionGroupKind.unknown)

  /**
   * Writing goes the other way: each MediaKind constant, unknown included, is written out as its
   * JSON name. The fallback plays no part in writing.
   */
  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideMediaKindAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(MediaKind::class.java)
      .withUnknownFallback(MediaKind.unknown)

  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideRecommendedReadingLinkKindAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(RecommendedReadingLinkKind::class.java)
      .withUnknownFallback(RecommendedReadingLinkKind.unknown)

  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideWebResourceKindAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(WebResourceKind::class.java)
      .withUnknownFallback(WebResourceKind.unknown)

  /**
   * Grouping values are matched exactly by string; a value that differs only in letter case finds
   * no constant and becomes ArticleListGroupKind.unknown.
   */
  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideArticleListGroupKindAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(ArticleListGroupKind::class.java)
      .withUnknownFallback(ArticleListGroupKind.unknown)

  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideArticleListSortKindAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(ArticleListSortKind::class.java)
      .withUnknownFallback(ArticleListSortKind.unknown)

  /**
   * Because of the fallback, an unfamiliar error kind from the server arrives as
   * ResourceSummarizationErrorKind.unknown. Callers must therefore handle unknown as a possible
   * value rather than assume every case is listed.
   */
  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideResourceSummarizationErrorKindAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(ResourceSummarizationErrorKind::class.java)
      .withUnknownFallback(ResourceSummarizationErrorKind.unknown)

  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideResourceSummaryKindAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(ResourceSummaryKind::class.java)
      .withUnknownFallback(ResourceSummaryKind.unknown)

  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideCommandKindAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(CommandKind::class.java)
      .withUnknownFallback(CommandKind.unknown)

  /**
   * An unrecognised search kind becomes SearchKind.unknown rather than failing the whole response.
   */
  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideSearchKindAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(SearchKind::class.java)
      .withUnknownFallback(SearchKind.unknown)

  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideResourceListKindAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(ResourceListKind::class.java)
      .withUnknownFallback(ResourceListKind.unknown)

  /**
   * ResourceAvailability follows the same pattern, so code branching on availability should give
   * unknown its own handling.
   */
  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideResourceAvailabilityAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(ResourceAvailability::class.java)
      .withUnknownFallback(ResourceAvailability.unknown)

  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideSectionViewKindAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(SectionViewKind::class.java)
      .withUnknownFallback(SectionViewKind.unknown)

  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideSectionItemKindAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(SectionItemKind::class.java)
      .withUnknownFallback(SectionItemKind.unknown)

  /**
   * A version string that is not among QuerySyntaxVersion's constants becomes
   * QuerySyntaxVersion.unknown, so callers cannot tell which unlisted version the server sent.
   */
  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideQuerySyntaxVersionAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(QuerySyntaxVersion::class.java)
      .withUnknownFallback(QuerySyntaxVersion.unknown)

  /**
   * Like every provider above, this one names LayoutKind.unknown directly, so renaming or removing
   * that constant stops this module from compiling.
   */
  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideLayoutKindAdapter(): EnumJsonAdapter<*> =
      EnumJsonAdapter.create(LayoutKind::class.java)
      .withUnknownFallback(LayoutKind.unknown)
}
