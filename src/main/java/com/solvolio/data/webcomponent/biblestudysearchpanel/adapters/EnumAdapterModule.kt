/*
 * Builds Moshi enum adapters for the search panel's enum types, one provider function per type.
 * Each adapter is configured so that a string matching no constant decodes to that enum's unknown
 * entry instead of throwing. Every provider has the same shape: an internal function whose JVM
 * name is pinned with JvmName, tagged with EnumAdapterKey, returning a freshly created adapter
 * typed as EnumJsonAdapter<*>. Nothing is cached or shared between providers, and no call order
 * matters.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AllSearchCardKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AllSearchDocumentKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AuthPagePurpose
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsGroupKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.DocumentLevel
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.InteropVersion
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.LibraryLocation
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.MediaKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.MobileScrollType
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ReportIconKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResourceAvailability
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResourceGroupsSortKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultInteractionKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultSortKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultSummaryFailureReason
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultsNotificationKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultsOrientation
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultsSynopsisFailureReason
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchEngineKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SubscriptionFeature
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.VersifiedSearchResultsViewKind
import com.squareup.moshi.adapters.EnumJsonAdapter

/**
 * Supplies enum adapters that map unrecognized JSON values to each enum's `unknown` entry.
 */
class EnumAdapterModule {

    /**
     * The JvmName value has the form Kotlin gives internal members (the function name, a dollar
     * sign, then the module name), so the JVM-visible name stays fixed exactly as written here.
     */
    @JvmName("provideInteropVersionAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideInteropVersionAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(InteropVersion::class.java)
            .withUnknownFallback(InteropVersion.unknown)

    /**
     * The star projection lets every provider declare the same return type regardless of which
     * enum it wraps.
     */
    @JvmName("provideAllSearchCardKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideAllSearchCardKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(AllSearchCardKind::class.java)
            .withUnknownFallback(AllSearchCardKind.unknown)

    /**
     * Names are matched exactly and case-sensitively against each constant's Json annotation name,
     * or its Kotlin name when it has none; a value differing only in letter case still decodes to
     * AllSearchDocumentKind.unknown.
     */
    @JvmName("provideAllSearchDocumentKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideAllSearchDocumentKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(AllSearchDocumentKind::class.java)
            .withUnknownFallback(AllSearchDocumentKind.unknown)

    /**
     * Only string tokens fall back. A number, object or JSON null where a ReportIconKind is
     * expected still throws a JsonDataException, and writing a null value throws unless the
     * adapter is wrapped with nullSafe.
     */
    @JvmName("provideReportIconKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideReportIconKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ReportIconKind::class.java)
            .withUnknownFallback(ReportIconKind.unknown)

    /**
     * withUnknownFallback returns a new adapter rather than changing the one from create, so the
     * chained result is what each caller receives.
     */
    @JvmName("provideMediaKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideMediaKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(MediaKind::class.java)
            .withUnknownFallback(MediaKind.unknown)

    /**
     * On writing, each constant is emitted under its matched name, so ResultSortKind.unknown is
     * written out as its own name rather than dropped.
     */
    @JvmName("provideResultSortKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideResultSortKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ResultSortKind::class.java)
            .withUnknownFallback(ResultSortKind.unknown)

    @JvmName("provideResourceGroupsSortKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideResourceGroupsSortKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ResourceGroupsSortKind::class.java)
            .withUnknownFallback(ResourceGroupsSortKind.unknown)

    /**
     * create takes the enum's class object and reads the constant list from DocumentLevel itself,
     * so a newly added constant is matched without changes here.
     */
    @JvmName("provideDocumentLevelAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideDocumentLevelAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(DocumentLevel::class.java)
            .withUnknownFallback(DocumentLevel.unknown)

    @JvmName("provideVersifiedSearchResultsViewKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideVersifiedSearchResultsViewKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(VersifiedSearchResultsViewKind::class.java)
            .withUnknownFallback(VersifiedSearchResultsViewKind.unknown)

    /**
     * Each provider refers to its enum's unknown constant directly, so if
     * BooksSearchResultsGroupKind had no such constant, this file would not compile.
     */
    @JvmName("provideBooksSearchResultsGroupKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideBooksSearchResultsGroupKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(BooksSearchResultsGroupKind::class.java)
            .withUnknownFallback(BooksSearchResultsGroupKind.unknown)

    @JvmName("provideSearchKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideSearchKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SearchKind::class.java)
            .withUnknownFallback(SearchKind.unknown)

    /**
     * Because every call builds a new adapter, repeated calls to the same provider return distinct
     * but equivalently configured instances.
     */
    @JvmName("provideResultsOrientationAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideResultsOrientationAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ResultsOrientation::class.java)
            .withUnknownFallback(ResultsOrientation.unknown)

    @JvmName("provideResourceAvailabilityAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideResourceAvailabilityAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ResourceAvailability::class.java)
            .withUnknownFallback(ResourceAvailability.unknown)

    @JvmName("provideLibraryLocationAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideLibraryLocationAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(LibraryLocation::class.java)
            .withUnknownFallback(LibraryLocation.unknown)

    @JvmName("provideResultInteractionKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideResultInteractionKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ResultInteractionKind::class.java)
            .withUnknownFallback(ResultInteractionKind.unknown)

    /**
     * A string equal to the unknown constant's own name decodes to it by a normal match, so the
     * result cannot distinguish that case from an unmatched string.
     */
    @JvmName("provideResultsNotificationKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideResultsNotificationKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ResultsNotificationKind::class.java)
            .withUnknownFallback(ResultsNotificationKind.unknown)

    @JvmName("provideResultSummaryFailureReasonAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideResultSummaryFailureReasonAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ResultSummaryFailureReason::class.java)
            .withUnknownFallback(ResultSummaryFailureReason.unknown)

    /**
     * The fallback path skips the unmatched value before returning, so reading continues with the
     * next token as usual.
     */
    @JvmName("provideResultsSynopsisFailureReasonAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideResultsSynopsisFailureReasonAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ResultsSynopsisFailureReason::class.java)
            .withUnknownFallback(ResultsSynopsisFailureReason.unknown)

    @JvmName("provideSearchEngineKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideSearchEngineKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SearchEngineKind::class.java)
            .withUnknownFallback(SearchEngineKind.unknown)

    /**
     * The fallback's type is tied to the class passed to create, so pairing AuthPagePurpose with
     * another enum's constant would not compile.
     */
    @JvmName("provideAuthPagePurposeAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideAuthPagePurposeAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(AuthPagePurpose::class.java)
            .withUnknownFallback(AuthPagePurpose.unknown)

    @JvmName("provideMobileScrollTypeAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideMobileScrollTypeAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(MobileScrollType::class.java)
            .withUnknownFallback(MobileScrollType.unknown)

    /**
     * Nothing else in this class lists the providers; each enum is covered only by its own
     * function of this shape.
     */
    @JvmName("provideSubscriptionFeatureAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideSubscriptionFeatureAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SubscriptionFeature::class.java)
            .withUnknownFallback(SubscriptionFeature.unknown)
}
