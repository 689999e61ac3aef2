package com.solvolio.androidlogos;

import com.lansavio.logosdocumentsreadingplansv4.DayOfWeek;
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlanFrequencyMode;
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlanManagerPanelTabKind;
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlanManagerPanelYoursTabViewKind;
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlanTimeframeMode;
import com.google.common.collect.ImmutableMap;
import com.solvolio.commonlogos.sermons.models.EnumAdapterModule;
import com.solvolio.commonlogos.sermons.models.EnumAdapterModule_ProvideSermonEditorInteropErrorAdapter$CommonLogos_releaseFactory;
import com.solvolio.commonlogos.sermons.models.EnumAdapterModule_ProvideSermonViewModeAdapter$CommonLogos_releaseFactory;
import com.solvolio.commonlogos.sermons.models.SermonEditorInteropError;
import com.solvolio.commonlogos.sermons.models.SermonViewMode;
import com.solvolio.data.accounts.keyvalue.AccountKeyValueManager;
import com.solvolio.data.network.accountsapi.adapters.EnumAdapterModule_ProvideAccountSortKindAdapter$network_releaseFactory;
import com.solvolio.data.network.accountsapi.models.AccountSortKind;
import com.solvolio.data.network.assistantapi.adapters.AssistantApiEnumAdapterModule;
import com.solvolio.data.network.assistantapi.adapters.AssistantApiEnumAdapterModule_ProvideAppActionKindAdapter$network_releaseFactory;
import com.solvolio.data.network.assistantapi.adapters.AssistantApiEnumAdapterModule_ProvideConversationSortOrderAdapter$network_releaseFactory;
import com.solvolio.data.network.assistantapi.adapters.AssistantApiEnumAdapterModule_ProvideConversationStatusAdapter$network_releaseFactory;
import com.solvolio.data.network.assistantapi.adapters.AssistantApiEnumAdapterModule_ProvideMessageRoleAdapter$network_releaseFactory;
import com.solvolio.data.network.assistantapi.adapters.AssistantApiEnumAdapterModule_ProvideSearchQueryKindAdapter$network_releaseFactory;
import com.solvolio.data.network.assistantapi.models.AppActionKind;
import com.solvolio.data.network.assistantapi.models.ConversationSortOrder;
import com.solvolio.data.network.assistantapi.models.ConversationStatus;
import com.solvolio.data.network.assistantapi.models.MessageRole;
import com.solvolio.data.network.assistantapi.models.SearchQueryKind;
import com.solvolio.data.network.biblecomparisonapi.adapters.BibleComparisonApiEnumAdapterModule;
import com.solvolio.data.network.biblecomparisonapi.adapters.BibleComparisonApiEnumAdapterModule_ProvideComparisonKindAdapter$network_releaseFactory;
import com.solvolio.data.network.biblecomparisonapi.adapters.BibleComparisonApiEnumAdapterModule_ProvideFlowDirectionKindAdapter$network_releaseFactory;
import com.solvolio.data.network.biblecomparisonapi.adapters.BibleComparisonApiEnumAdapterModule_ProvideRequestComparisonKindV2Adapter$network_releaseFactory;
import com.solvolio.data.network.biblecomparisonapi.models.ComparisonKind;
import com.solvolio.data.network.biblecomparisonapi.models.FlowDirectionKind;
import com.solvolio.data.network.biblecomparisonapi.models.RequestComparisonKindV2;
import com.solvolio.data.network.infrastructure.NetworkingModule_NoHeadersClientFactory;
import com.solvolio.data.network.infrastructure.TaggingSocketFactory;
import com.solvolio.data.network.libraryautocompleteapi.adapters.LibraryAutoCompleteApiEnumAdapterModule;
import com.solvolio.data.network.libraryautocompleteapi.adapters.LibraryAutoCompleteApiEnumAdapterModule_ProvideAutoCompleteIconKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryautocompleteapi.adapters.LibraryAutoCompleteApiEnumAdapterModule_ProvideAutoCompleteKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteIconKind;
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteKind;
import com.solvolio.data.network.librarycatalogapi.adapters.LibraryCatalogApiEnumAdapterModule;
import com.solvolio.data.network.librarycatalogapi.adapters.LibraryCatalogApiEnumAdapterModule_ProvideRecordFacetSortKindAdapter$network_releaseFactory;
import com.solvolio.data.network.librarycatalogapi.adapters.LibraryCatalogApiEnumAdapterModule_ProvideRecordFieldAdapter$network_releaseFactory;
import com.solvolio.data.network.librarycatalogapi.adapters.LibraryCatalogApiEnumAdapterModule_ProvideRecordFilterFieldAdapter$network_releaseFactory;
import com.solvolio.data.network.librarycatalogapi.models.RecordFacetSortKind;
import com.solvolio.data.network.librarycatalogapi.models.RecordField;
import com.solvolio.data.network.librarycatalogapi.models.RecordFilterField;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideApplicationFamilyAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideApplicationPlatformAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideArticleListGroupKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideArticleListSortKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideAutocompletePurposeAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideBooksSectionGroupKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideCommandKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideFeaturedEventKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideLayoutKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideMediaKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideQuerySyntaxVersionAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideRecommendedReadingLinkKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideReportIconKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideReportKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideReportLensKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideReportTemplateAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideResourceAvailabilityAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideResourceListKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideResourceSummarizationErrorKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideResourceSummaryKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideSearchKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideSectionItemKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideSectionKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideSectionViewKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule_ProvideWebResourceKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryreportsapi.models.ArticleListGroupKind;
import com.solvolio.data.network.libraryreportsapi.models.ArticleListSortKind;
import com.solvolio.data.network.libraryreportsapi.models.AutocompletePurpose;
import com.solvolio.data.network.libraryreportsapi.models.BooksSectionGroupKind;
import com.solvolio.data.network.libraryreportsapi.models.CommandKind;
import com.solvolio.data.network.libraryreportsapi.models.FeaturedEventKind;
import com.solvolio.data.network.libraryreportsapi.models.LayoutKind;
import com.solvolio.data.network.libraryreportsapi.models.QuerySyntaxVersion;
import com.solvolio.data.network.libraryreportsapi.models.RecommendedReadingLinkKind;
import com.solvolio.data.network.libraryreportsapi.models.ReportKind;
import com.solvolio.data.network.libraryreportsapi.models.ReportLensKind;
import com.solvolio.data.network.libraryreportsapi.models.ReportTemplate;
import com.solvolio.data.network.libraryreportsapi.models.ResourceListKind;
import com.solvolio.data.network.libraryreportsapi.models.ResourceSummarizationErrorKind;
import com.solvolio.data.network.libraryreportsapi.models.ResourceSummaryKind;
import com.solvolio.data.network.libraryreportsapi.models.SectionItemKind;
import com.solvolio.data.network.libraryreportsapi.models.SectionKind;
import com.solvolio.data.network.libraryreportsapi.models.SectionViewKind;
import com.solvolio.data.network.libraryreportsapi.models.WebResourceKind;
import com.solvolio.data.network.libraryresourcesapi.adapters.LibraryResourcesApiEnumAdapterModule;
import com.solvolio.data.network.libraryresourcesapi.adapters.LibraryResourcesApiEnumAdapterModule_ProvideCitationStyleAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryresourcesapi.adapters.LibraryResourcesApiEnumAdapterModule_ProvideSpecialArticleAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryresourcesapi.adapters.LibraryResourcesApiEnumAdapterModule_ProvideSpecialMilestoneAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryresourcesapi.adapters.LibraryResourcesApiEnumAdapterModule_ProvideTextRangeOperationKindAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryresourcesapi.adapters.LibraryResourcesApiEnumAdapterModule_ProvideTextRangeUnitAdapter$network_releaseFactory;
import com.solvolio.data.network.libraryresourcesapi.models.CitationStyle;
import com.solvolio.data.network.libraryresourcesapi.models.SpecialArticle;
import com.solvolio.data.network.libraryresourcesapi.models.SpecialMilestone;
import com.solvolio.data.network.libraryresourcesapi.models.TextRangeOperationKind;
import com.solvolio.data.network.libraryresourcesapi.models.TextRangeUnit;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideAppFamilyAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideAppPlatformAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideCaseSensitivityAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideChartAnalyzerAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideChartGroupIdAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideChartGroupKindAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideContextKindAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideHelpSourceKindAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideLabelConstraintMatchAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvidePopularHelpItemKindAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideQuerySyntaxVersionAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideReferenceExpansionAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideSearchKindAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideSearchResultOrderAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideSearchSummaryResourceGroupSortAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideSearchSummaryResourceGroupingAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideSearchSummaryResourceSortAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideSummaryKindAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule_ProvideTextMatchAdapter$network_releaseFactory;
import com.solvolio.data.network.librarysearchapi.models.AppPlatform;
import com.solvolio.data.network.librarysearchapi.models.CaseSensitivity;
import com.solvolio.data.network.librarysearchapi.models.ChartAnalyzer;
import com.solvolio.data.network.librarysearchapi.models.ChartGroupId;
import com.solvolio.data.network.librarysearchapi.models.ChartGroupKind;
import com.solvolio.data.network.librarysearchapi.models.ContextKind;
import com.solvolio.data.network.librarysearchapi.models.LabelConstraintMatch;
import com.solvolio.data.network.librarysearchapi.models.PopularHelpItemKind;
import com.solvolio.data.network.librarysearchapi.models.ReferenceExpansion;
import com.solvolio.data.network.librarysearchapi.models.SearchResultOrder;
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceGroupSort;
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceGrouping;
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceSort;
import com.solvolio.data.network.librarysearchapi.models.SummaryKind;
import com.solvolio.data.network.librarysearchapi.models.TextMatch;
import com.solvolio.data.network.machinetranslationapi.v1.models.AppFamily;
import com.solvolio.data.network.machinetranslationapi.v1.models.ErrorKind;
import com.solvolio.data.network.machinetranslationapi.v1.models.ErrorLevel;
import com.solvolio.data.network.machinetranslationapi.v1.models.SummarizeErrorKind;
import com.solvolio.data.network.machinetranslationapi.v1.models.TranslationMode;
import com.solvolio.data.network.machinetranslationapi.v1.models.UITheme;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule_ProvideAppMessageCardSizeAdapter$network_releaseFactory;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule_ProvideAppMessageTemplateAdapter$network_releaseFactory;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule_ProvideApplicationAdapter$network_releaseFactory;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule_ProvideBannerButtonStyleAdapter$network_releaseFactory;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule_ProvideBannerTemplateAdapter$network_releaseFactory;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule_ProvideFactbookDataGroupKindAdapter$network_releaseFactory;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule_ProvideRelatedPassageKindAdapter$network_releaseFactory;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule_ProvideStoreProductAccessAdapter$network_releaseFactory;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule_ProvideStoreSectionKindAdapter$network_releaseFactory;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule_ProvideStoreSortKindAdapter$network_releaseFactory;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule_ProvideStoreVersionAdapter$network_releaseFactory;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule_ProvideSubscriptionTermAdapter$network_releaseFactory;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule_ProvideSubscriptionTierAdapter$network_releaseFactory;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule_ProvideUILocationAdapter$network_releaseFactory;
import com.solvolio.data.network.mobileapi.models.AppMessageCardSize;
import com.solvolio.data.network.mobileapi.models.AppMessageTemplate;
import com.solvolio.data.network.mobileapi.models.Application;
import com.solvolio.data.network.mobileapi.models.BannerButtonStyle;
import com.solvolio.data.network.mobileapi.models.BannerTemplate;
import com.solvolio.data.network.mobileapi.models.RelatedPassageKind;
import com.solvolio.data.network.mobileapi.models.StoreProductAccess;
import com.solvolio.data.network.mobileapi.models.StoreSectionKind;
import com.solvolio.data.network.mobileapi.models.StoreSortKind;
import com.solvolio.data.network.mobileapi.models.StoreVersion;
import com.solvolio.data.network.mobileapi.models.SubscriptionTerm;
import com.solvolio.data.network.mobileapi.models.SubscriptionTier;
import com.solvolio.data.network.mobileapi.models.UILocation;
import com.solvolio.data.network.mobileservicesapi.models.ContextualizationKind;
import com.solvolio.data.network.mobileservicesapi.models.FactbookDataGroupKind;
import com.solvolio.data.network.mobileservicesapi.models.IsbnMatchKind;
import com.solvolio.data.network.mobileservicesapi.models.IsbnResultKind;
import com.solvolio.data.network.mobileservicesapi.models.OriginalTextInfoKind;
import com.solvolio.data.network.mobileservicesapi.models.ProductFamily;
import com.solvolio.data.network.mobileservicesapi.models.SearchKind;
import com.solvolio.data.network.mobileservicesapi.models.SyntaxVersion;
import com.solvolio.data.network.mobileservicesapi.models.UserIsbnDataReason;
import com.solvolio.data.network.mobileservicesapi.models.WordInfoVersion;
import com.solvolio.data.webcomponent.aiassistantpanel.adapters.EnumAdapterModule_ProvideAccessLevelAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.aiassistantpanel.adapters.EnumAdapterModule_ProvideAppActionKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.aiassistantpanel.adapters.EnumAdapterModule_ProvideAssistantModeAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.aiassistantpanel.adapters.EnumAdapterModule_ProvideRichTextFlowDirectionAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.aiassistantpanel.models.AccessLevel;
import com.solvolio.data.webcomponent.aiassistantpanel.models.AssistantMode;
import com.solvolio.data.webcomponent.aiassistantpanel.models.RichTextFlowDirection;
import com.solvolio.data.webcomponent.biblestudybuilder.adapters.EnumAdapterModule_ProvideApplicationFamilyAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudybuilder.adapters.EnumAdapterModule_ProvideApplicationPlatformAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudybuilder.adapters.EnumAdapterModule_ProvideInteropVersionAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudybuilder.adapters.EnumAdapterModule_ProvideResourceAvailabilityAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudybuilder.models.ApplicationFamily;
import com.solvolio.data.webcomponent.biblestudybuilder.models.ApplicationPlatform;
import com.solvolio.data.webcomponent.biblestudybuilder.models.InteropVersion;
import com.solvolio.data.webcomponent.biblestudybuilder.models.ResourceAvailability;
import com.solvolio.data.webcomponent.biblestudyhelpcenter.adapters.EnumAdapterModule_ProvideHelpSourceKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.HelpSourceKind;
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters.EnumAdapterModule_ProvideAsyncCollectionPickerSectionKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters.EnumAdapterModule_ProvideCollectionPickerKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters.EnumAdapterModule_ProvideResourceCollectionKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters.EnumAdapterModule_ProvideSystemCollectionKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.AsyncCollectionPickerSectionKind;
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.CollectionPickerKind;
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceCollectionKind;
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.SystemCollectionKind;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideAllSearchCardKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideAllSearchDocumentKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideAuthPagePurposeAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideBooksSearchResultsGroupKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideDocumentLevelAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideLibraryLocationAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideMediaKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideMobileScrollTypeAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideReportIconKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideResourceGroupsSortKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideResultInteractionKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideResultSortKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideResultSummaryFailureReasonAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideResultsNotificationKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideResultsOrientationAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideResultsSynopsisFailureReasonAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideSearchEngineKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideSearchKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideSubscriptionFeatureAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideVersifiedSearchResultsViewKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AllSearchCardKind;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AllSearchDocumentKind;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AuthPagePurpose;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsGroupKind;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.DocumentLevel;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.LibraryLocation;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.MediaKind;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.MobileScrollType;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ReportIconKind;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResourceGroupsSortKind;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultInteractionKind;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultSortKind;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultSummaryFailureReason;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultsNotificationKind;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultsOrientation;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultsSynopsisFailureReason;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchEngineKind;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SubscriptionFeature;
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.VersifiedSearchResultsViewKind;
import com.solvolio.data.webcomponent.homepage.models.CardKind;
import com.solvolio.data.webcomponent.homepage.models.CardSize;
import com.solvolio.data.webcomponent.logosinterop.LogosInteropAdapterModule_ProvideLogosInteropErrorStatusAdapterFactory;
import com.solvolio.data.webcomponent.logosinterop.LogosInteropAdapterModule_ProvideLogosInteropKindAdapterFactory;
import com.solvolio.data.webcomponent.logosinterop.LogosInteropErrorStatus;
import com.solvolio.data.webcomponent.logosinterop.LogosInteropKind;
import com.solvolio.data.webcomponent.readingplansharehostapi.adapters.EnumAdapterModule_ProvideScrimStyleAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.readingplansharehostapi.adapters.EnumAdapterModule_ProvideViewKindAdapter$webcomponent_releaseFactory;
import com.solvolio.data.webcomponent.readingplansharehostapi.models.ScrimStyle;
import com.solvolio.data.webcomponent.readingplansharehostapi.models.ViewKind;
import com.solvolio.data.xamarin.documentsharingapi.models.SortDirection;
import com.solvolio.data.xamarin.historyapi.models.AddStrategy;
import com.solvolio.data.xamarin.historyapi.models.NavigationDirection;
import com.solvolio.data.xamarin.mobilenotesapi.models.AuthorFacet;
import com.solvolio.data.xamarin.mobilenotesapi.models.DateFacet;
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorKind;
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor;
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetField;
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteField;
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight;
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator;
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteKind;
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteSort;
import com.solvolio.data.xamarin.mobilenotesapi.models.NotebookField;
import com.solvolio.data.xamarin.mobilenotesapi.models.NotebookSort;
import com.solvolio.data.xamarin.mobilenotesapi.models.NotesMarkupOverflow;
import com.solvolio.data.xamarin.mobilenotesapi.models.NotesMarkupSource;
import com.solvolio.data.xamarin.mobilenotesapi.models.Role;
import com.solvolio.data.xamarin.mobilereaderapi.models.AppEdition;
import com.solvolio.data.xamarin.mobilereaderapi.models.LogosUrlKind;
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyDayOfWeek;
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterKind;
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterMonthOption;
import com.solvolio.data.xamarin.prayersapi.models.PrayerListStatus;
import com.solvolio.data.xamarin.prayersapi.models.PrayerStatus;
import com.solvolio.data.xamarin.sermonsapi.models.SermonFieldAutoCompleteKind;
import com.solvolio.data.xamarin.sermonsapi.models.SermonPresenterThemeKind;
import com.solvolio.data.xamarin.sermonsapi.models.SermonSchedulerField;
import com.solvolio.data.xamarin.sermonsapi.models.SermonWriterExportKind;
import com.solvolio.workspace.model.panel.WorksheetPanelKind;
import com.solvolio.workspace.model.panel.WorksheetPanelKindAdapterModule_ProvideWorksheetPanelKindAdapterFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import okhttp3.OkHttpClient;

/**
 * Singleton component implementation. Supplies, among others, the no-headers
 * HTTP client, the account key-value manager, and the map from enum types to
 * their JSON adapters.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {
  /**
   * Holds the module instances and supplies singleton-level bindings. The methods shown build
   * their results on every call instead of storing them.
   */
  private static final class SingletonCImpl extends LogosApp_HiltComponents.SingletonC {

    /**
     * Each module field holds the instance passed to that module's adapter providers in the map
     * method. Since all fields are final, each must be assigned once when the component is
     * created, and a null one fails only when the map is built. The numeric suffixes separate
     * modules that share the simple name EnumAdapterModule in different packages, so the package
     * in each declaration is what tells them apart.
     */
    private final AssistantApiEnumAdapterModule assistantApiEnumAdapterModule;

    private final BibleComparisonApiEnumAdapterModule bibleComparisonApiEnumAdapterModule;

    /**
     * This unnumbered field is the CommonLogos sermons models module, the only EnumAdapterModule
     * imported by simple name.
     */
    private final EnumAdapterModule enumAdapterModule;

    private final com.solvolio.data.network.accountsapi.adapters.EnumAdapterModule enumAdapterModule2;

    private final com.solvolio.data.network.machinetranslationapi.v1.adapters.EnumAdapterModule enumAdapterModule3;

    private final com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule enumAdapterModule4;

    /**
     * This field is the readingplansapiv4 module. It supplies adapters for enums from the
     * com.lansavio reading plans package, not from its own package.
     */
    private final com.solvolio.data.network.readingplansapiv4.adapters.EnumAdapterModule enumAdapterModule5;

    private final com.solvolio.data.webcomponent.aiassistantpanel.adapters.EnumAdapterModule enumAdapterModule6;

    private final com.solvolio.data.webcomponent.biblestudybuilder.adapters.EnumAdapterModule enumAdapterModule7;

    private final com.solvolio.data.webcomponent.biblestudyhelpcenter.adapters.EnumAdapterModule enumAdapterModule8;

    private final com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters.EnumAdapterModule enumAdapterModule9;

    private final com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule enumAdapterModule10;

    private final com.solvolio.data.webcomponent.homepage.adapters.EnumAdapterModule enumAdapterModule11;

    private final com.solvolio.data.webcomponent.readingplansharehostapi.adapters.EnumAdapterModule enumAdapterModule12;

    private final com.solvolio.data.xamarin.documentsharingapi.adapters.EnumAdapterModule enumAdapterModule13;

    private final com.solvolio.data.xamarin.historyapi.adapters.EnumAdapterModule enumAdapterModule14;

    private final com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule enumAdapterModule15;

    private final com.solvolio.data.xamarin.mobilereaderapi.adapters.EnumAdapterModule enumAdapterModule16;

    /**
     * This field is the passage lists module, which supplies a single adapter.
     */
    private final com.solvolio.data.xamarin.passagelistsapi.adapters.EnumAdapterModule enumAdapterModule17;

    private final com.solvolio.data.xamarin.prayersapi.adapters.EnumAdapterModule enumAdapterModule18;

    private final com.solvolio.data.xamarin.readingplansapi.adapters.EnumAdapterModule enumAdapterModule19;

    private final com.solvolio.data.xamarin.sermonsapi.adapters.EnumAdapterModule enumAdapterModule20;

    private final LibraryAutoCompleteApiEnumAdapterModule libraryAutoCompleteApiEnumAdapterModule;

    private final LibraryCatalogApiEnumAdapterModule libraryCatalogApiEnumAdapterModule;

    private final LibraryReportsApiEnumAdapterModule libraryReportsApiEnumAdapterModule;

    private final LibraryResourcesApiEnumAdapterModule libraryResourcesApiEnumAdapterModule;

    private final LibrarySearchApiEnumAdapterModule librarySearchApiEnumAdapterModule;

    private final MobileApiEnumAdapterModule mobileApiEnumAdapterModule;

    /**
     * This field supplies the application Context that accountKeyValueManager passes on.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Each call passes a new TaggingSocketFactory to the networking factory. No field here holds
     * the client, so sharing one client between callers depends on callers keeping the returned
     * object.
     */
    OkHttpClient noHeadersOkHttpClient() {
      return NetworkingModule_NoHeadersClientFactory.noHeadersClient(new TaggingSocketFactory());
    }

    /**
     * Each call constructs a new AccountKeyValueManager, so two calls give two distinct objects.
     * It gets the application Context rather than any shorter-lived one, so the manager can
     * outlive individual screens.
     */
    AccountKeyValueManager accountKeyValueManager() {
      return new AccountKeyValueManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Builds the map from an enum class to the JSON adapter that reads and writes that enum.
     * Nothing here caches the result, so every call builds a new map and calls every provider
     * again; callers that use it repeatedly should keep their own reference. Keys are Class
     * objects, so enums with the same simple name in different packages are separate keys, such as
     * the four SearchKind types. Because the map and builder are raw types, the compiler does not
     * check that a value is an adapter for its key's class. Each line must pair its key with the
     * matching provider by hand. Guava's builder throws NullPointerException from put if a key or
     * provided adapter is null.
     */
    ImmutableMap mapOfClassOfAndEnumJsonAdapterOfBuilder() {
      // The expected size of 178 matches the number of put calls below, so the builder sizes its
      // storage once. It is only a hint: a different count still builds correctly, just with extra
      // regrowth. Keep the number in step when adding or removing an adapter.
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(178);
      // Five assistant API entries, all from assistantApiEnumAdapterModule. The AppActionKind here
      // is the network assistant API model.
      builder.put(MessageRole.class, AssistantApiEnumAdapterModule_ProvideMessageRoleAdapter$network_releaseFactory.provideMessageRoleAdapter$network_release(assistantApiEnumAdapterModule));
      builder.put(ConversationStatus.class, AssistantApiEnumAdapterModule_ProvideConversationStatusAdapter$network_releaseFactory.provideConversationStatusAdapter$network_release(assistantApiEnumAdapterModule));
      builder.put(ConversationSortOrder.class, AssistantApiEnumAdapterModule_ProvideConversationSortOrderAdapter$network_releaseFactory.provideConversationSortOrderAdapter$network_release(assistantApiEnumAdapterModule));
      builder.put(SearchQueryKind.class, AssistantApiEnumAdapterModule_ProvideSearchQueryKindAdapter$network_releaseFactory.provideSearchQueryKindAdapter$network_release(assistantApiEnumAdapterModule));
      builder.put(AppActionKind.class, AssistantApiEnumAdapterModule_ProvideAppActionKindAdapter$network_releaseFactory.provideAppActionKindAdapter$network_release(assistantApiEnumAdapterModule));
      // Three bible comparison entries from bibleComparisonApiEnumAdapterModule.
      builder.put(ComparisonKind.class, BibleComparisonApiEnumAdapterModule_ProvideComparisonKindAdapter$network_releaseFactory.provideComparisonKindAdapter$network_release(bibleComparisonApiEnumAdapterModule));
      builder.put(RequestComparisonKindV2.class, BibleComparisonApiEnumAdapterModule_ProvideRequestComparisonKindV2Adapter$network_releaseFactory.provideRequestComparisonKindV2Adapter$network_release(bibleComparisonApiEnumAdapterModule));
      builder.put(FlowDirectionKind.class, BibleComparisonApiEnumAdapterModule_ProvideFlowDirectionKindAdapter$network_releaseFactory.provideFlowDirectionKindAdapter$network_release(bibleComparisonApiEnumAdapterModule));
      // The unnumbered enumAdapterModule is the sermons models module from CommonLogos. It
      // supplies only these two entries.
      builder.put(SermonViewMode.class, EnumAdapterModule_ProvideSermonViewModeAdapter$CommonLogos_releaseFactory.provideSermonViewModeAdapter$CommonLogos_release(enumAdapterModule));
      builder.put(SermonEditorInteropError.class, EnumAdapterModule_ProvideSermonEditorInteropErrorAdapter$CommonLogos_releaseFactory.provideSermonEditorInteropErrorAdapter$CommonLogos_release(enumAdapterModule));
      // This is the only accounts API entry, from enumAdapterModule2.
      builder.put(AccountSortKind.class, EnumAdapterModule_ProvideAccountSortKindAdapter$network_releaseFactory.provideAccountSortKindAdapter$network_release(enumAdapterModule2));
      // Six machine translation entries from enumAdapterModule3. The AppFamily here is the
      // machinetranslationapi.v1 type, and the library search AppFamily is a separate key.
      builder.put(SummarizeErrorKind.class, com.solvolio.data.network.machinetranslationapi.v1.adapters.EnumAdapterModule_ProvideSummarizeErrorKindAdapter$network_releaseFactory.provideSummarizeErrorKindAdapter$network_release(enumAdapterModule3));
      builder.put(TranslationMode.class, com.solvolio.data.network.machinetranslationapi.v1.adapters.EnumAdapterModule_ProvideTranslationModeAdapter$network_releaseFactory.provideTranslationModeAdapter$network_release(enumAdapterModule3));
      builder.put(UITheme.class, com.solvolio.data.network.machinetranslationapi.v1.adapters.EnumAdapterModule_ProvideUIThemeAdapter$network_releaseFactory.provideUIThemeAdapter$network_release(enumAdapterModule3));
      builder.put(ErrorKind.class, com.solvolio.data.network.machinetranslationapi.v1.adapters.EnumAdapterModule_ProvideErrorKindAdapter$network_releaseFactory.provideErrorKindAdapter$network_release(enumAdapterModule3));
      builder.put(ErrorLevel.class, com.solvolio.data.network.machinetranslationapi.v1.adapters.EnumAdapterModule_ProvideErrorLevelAdapter$network_releaseFactory.provideErrorLevelAdapter$network_release(enumAdapterModule3));
      builder.put(AppFamily.class, com.solvolio.data.network.machinetranslationapi.v1.adapters.EnumAdapterModule_ProvideAppFamilyAdapter$network_releaseFactory.provideAppFamilyAdapter$network_release(enumAdapterModule3));
      // These ten entries use enumAdapterModule4. The imported SearchKind, SyntaxVersion,
      // OriginalTextInfoKind and FactbookDataGroupKind are the mobile services versions. The
      // library reports, search panel, mobile reader and mobile API enums with those names are
      // distinct keys listed in full below.
      builder.put(WordInfoVersion.class, com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule_ProvideWordInfoVersionAdapter$network_releaseFactory.provideWordInfoVersionAdapter$network_release(enumAdapterModule4));
      builder.put(OriginalTextInfoKind.class, com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule_ProvideOriginalTextInfoKindAdapter$network_releaseFactory.provideOriginalTextInfoKindAdapter$network_release(enumAdapterModule4));
      builder.put(ContextualizationKind.class, com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule_ProvideContextualizationKindAdapter$network_releaseFactory.provideContextualizationKindAdapter$network_release(enumAdapterModule4));
      builder.put(SearchKind.class, com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule_ProvideSearchKindAdapter$network_releaseFactory.provideSearchKindAdapter$network_release(enumAdapterModule4));
      builder.put(SyntaxVersion.class, com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule_ProvideSyntaxVersionAdapter$network_releaseFactory.provideSyntaxVersionAdapter$network_release(enumAdapterModule4));
      builder.put(IsbnResultKind.class, com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule_ProvideIsbnResultKindAdapter$network_releaseFactory.provideIsbnResultKindAdapter$network_release(enumAdapterModule4));
      builder.put(IsbnMatchKind.class, com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule_ProvideIsbnMatchKindAdapter$network_releaseFactory.provideIsbnMatchKindAdapter$network_release(enumAdapterModule4));
      builder.put(UserIsbnDataReason.class, com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule_ProvideUserIsbnDataReasonAdapter$network_releaseFactory.provideUserIsbnDataReasonAdapter$network_release(enumAdapterModule4));
      builder.put(FactbookDataGroupKind.class, com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule_ProvideFactbookDataGroupKindAdapter$network_releaseFactory.provideFactbookDataGroupKindAdapter$network_release(enumAdapterModule4));
      builder.put(ProductFamily.class, com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule_ProvideProductFamilyAdapter$network_releaseFactory.provideProductFamilyAdapter$network_release(enumAdapterModule4));
      // The keys here come from com.lansavio.logosdocumentsreadingplansv4, while the providers
      // come from the readingplansapiv4 adapters module held in enumAdapterModule5. DayOfWeek is
      // the imported reading-plans type, not java.time.DayOfWeek. The xamarin readingplansapi
      // DayOfWeek further down is a separate key.
      builder.put(DayOfWeek.class, com.solvolio.data.network.readingplansapiv4.adapters.EnumAdapterModule_ProvideDayOfWeekAdapter$network_releaseFactory.provideDayOfWeekAdapter$network_release(enumAdapterModule5));
      builder.put(ReadingPlanFrequencyMode.class, com.solvolio.data.network.readingplansapiv4.adapters.EnumAdapterModule_ProvideReadingPlanFrequencyModeAdapter$network_releaseFactory.provideReadingPlanFrequencyModeAdapter$network_release(enumAdapterModule5));
      builder.put(ReadingPlanTimeframeMode.class, com.solvolio.data.network.readingplansapiv4.adapters.EnumAdapterModule_ProvideReadingPlanTimeframeModeAdapter$network_releaseFactory.provideReadingPlanTimeframeModeAdapter$network_release(enumAdapterModule5));
      builder.put(ReadingPlanManagerPanelYoursTabViewKind.class, com.solvolio.data.network.readingplansapiv4.adapters.EnumAdapterModule_ProvideReadingPlanManagerPanelYoursTabViewKindAdapter$network_releaseFactory.provideReadingPlanManagerPanelYoursTabViewKindAdapter$network_release(enumAdapterModule5));
      builder.put(ReadingPlanManagerPanelTabKind.class, com.solvolio.data.network.readingplansapiv4.adapters.EnumAdapterModule_ProvideReadingPlanManagerPanelTabKindAdapter$network_releaseFactory.provideReadingPlanManagerPanelTabKindAdapter$network_release(enumAdapterModule5));
      // This AppActionKind is written with its full package name to keep it apart from the
      // assistant API AppActionKind imported above. Both are in the map under different Class
      // keys. These four entries all use enumAdapterModule6.
      builder.put(com.solvolio.data.webcomponent.aiassistantpanel.models.AppActionKind.class, EnumAdapterModule_ProvideAppActionKindAdapter$webcomponent_releaseFactory.provideAppActionKindAdapter$webcomponent_release(enumAdapterModule6));
      builder.put(RichTextFlowDirection.class, EnumAdapterModule_ProvideRichTextFlowDirectionAdapter$webcomponent_releaseFactory.provideRichTextFlowDirectionAdapter$webcomponent_release(enumAdapterModule6));
      builder.put(AssistantMode.class, EnumAdapterModule_ProvideAssistantModeAdapter$webcomponent_releaseFactory.provideAssistantModeAdapter$webcomponent_release(enumAdapterModule6));
      builder.put(AccessLevel.class, EnumAdapterModule_ProvideAccessLevelAdapter$webcomponent_releaseFactory.provideAccessLevelAdapter$webcomponent_release(enumAdapterModule6));
      // InteropVersion, ApplicationFamily, ApplicationPlatform and ResourceAvailability are
      // imported from the bible study builder models. The same simple names from the help center,
      // search panel, mobile reader and library reports packages are separate keys written in
      // full. All four use enumAdapterModule7.
      builder.put(InteropVersion.class, EnumAdapterModule_ProvideInteropVersionAdapter$webcomponent_releaseFactory.provideInteropVersionAdapter$webcomponent_release(enumAdapterModule7));
      builder.put(ApplicationFamily.class, EnumAdapterModule_ProvideApplicationFamilyAdapter$webcomponent_releaseFactory.provideApplicationFamilyAdapter$webcomponent_release(enumAdapterModule7));
      builder.put(ApplicationPlatform.class, EnumAdapterModule_ProvideApplicationPlatformAdapter$webcomponent_releaseFactory.provideApplicationPlatformAdapter$webcomponent_release(enumAdapterModule7));
      builder.put(ResourceAvailability.class, EnumAdapterModule_ProvideResourceAvailabilityAdapter$webcomponent_releaseFactory.provideResourceAvailabilityAdapter$webcomponent_release(enumAdapterModule7));
      // The help center's InteropVersion and its factory are fully qualified because the imported
      // InteropVersion and its factory belong to the bible study builder. Both entries use
      // enumAdapterModule8.
      builder.put(com.solvolio.data.webcomponent.biblestudyhelpcenter.models.InteropVersion.class, com.solvolio.data.webcomponent.biblestudyhelpcenter.adapters.EnumAdapterModule_ProvideInteropVersionAdapter$webcomponent_releaseFactory.provideInteropVersionAdapter$webcomponent_release(enumAdapterModule8));
      builder.put(HelpSourceKind.class, EnumAdapterModule_ProvideHelpSourceKindAdapter$webcomponent_releaseFactory.provideHelpSourceKindAdapter$webcomponent_release(enumAdapterModule8));
      // Four collection picker entries from enumAdapterModule9.
      builder.put(CollectionPickerKind.class, EnumAdapterModule_ProvideCollectionPickerKindAdapter$webcomponent_releaseFactory.provideCollectionPickerKindAdapter$webcomponent_release(enumAdapterModule9));
      builder.put(ResourceCollectionKind.class, EnumAdapterModule_ProvideResourceCollectionKindAdapter$webcomponent_releaseFactory.provideResourceCollectionKindAdapter$webcomponent_release(enumAdapterModule9));
      builder.put(SystemCollectionKind.class, EnumAdapterModule_ProvideSystemCollectionKindAdapter$webcomponent_releaseFactory.provideSystemCollectionKindAdapter$webcomponent_release(enumAdapterModule9));
      builder.put(AsyncCollectionPickerSectionKind.class, EnumAdapterModule_ProvideAsyncCollectionPickerSectionKindAdapter$webcomponent_releaseFactory.provideAsyncCollectionPickerSectionKindAdapter$webcomponent_release(enumAdapterModule9));
      // This is the search panel group, 22 entries from enumAdapterModule10 and the largest block
      // from one module. Its InteropVersion, SearchKind and ResourceAvailability are spelled out
      // in full because the imported simple names already refer to other packages. ReportIconKind
      // and MediaKind are imported from the search panel models, so the library reports versions
      // appear fully qualified later.
      builder.put(com.solvolio.data.webcomponent.biblestudysearchpanel.models.InteropVersion.class, com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideInteropVersionAdapter$webcomponent_releaseFactory.provideInteropVersionAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(AllSearchCardKind.class, EnumAdapterModule_ProvideAllSearchCardKindAdapter$webcomponent_releaseFactory.provideAllSearchCardKindAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(AllSearchDocumentKind.class, EnumAdapterModule_ProvideAllSearchDocumentKindAdapter$webcomponent_releaseFactory.provideAllSearchDocumentKindAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(ReportIconKind.class, EnumAdapterModule_ProvideReportIconKindAdapter$webcomponent_releaseFactory.provideReportIconKindAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(MediaKind.class, EnumAdapterModule_ProvideMediaKindAdapter$webcomponent_releaseFactory.provideMediaKindAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(ResultSortKind.class, EnumAdapterModule_ProvideResultSortKindAdapter$webcomponent_releaseFactory.provideResultSortKindAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(ResourceGroupsSortKind.class, EnumAdapterModule_ProvideResourceGroupsSortKindAdapter$webcomponent_releaseFactory.provideResourceGroupsSortKindAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(DocumentLevel.class, EnumAdapterModule_ProvideDocumentLevelAdapter$webcomponent_releaseFactory.provideDocumentLevelAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(VersifiedSearchResultsViewKind.class, EnumAdapterModule_ProvideVersifiedSearchResultsViewKindAdapter$webcomponent_releaseFactory.provideVersifiedSearchResultsViewKindAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(BooksSearchResultsGroupKind.class, EnumAdapterModule_ProvideBooksSearchResultsGroupKindAdapter$webcomponent_releaseFactory.provideBooksSearchResultsGroupKindAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.class, EnumAdapterModule_ProvideSearchKindAdapter$webcomponent_releaseFactory.provideSearchKindAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(ResultsOrientation.class, EnumAdapterModule_ProvideResultsOrientationAdapter$webcomponent_releaseFactory.provideResultsOrientationAdapter$webcomponent_release(enumAdapterModule10));
      // Both the key and the factory class are fully qualified here, because the simple factory
      // name is already imported for the bible study builder's ResourceAvailability adapter.
      // Swapping in the imported factory would compile but pair this key with the builder's
      // adapter.
      builder.put(com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResourceAvailability.class, com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule_ProvideResourceAvailabilityAdapter$webcomponent_releaseFactory.provideResourceAvailabilityAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(LibraryLocation.class, EnumAdapterModule_ProvideLibraryLocationAdapter$webcomponent_releaseFactory.provideLibraryLocationAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(ResultInteractionKind.class, EnumAdapterModule_ProvideResultInteractionKindAdapter$webcomponent_releaseFactory.provideResultInteractionKindAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(ResultsNotificationKind.class, EnumAdapterModule_ProvideResultsNotificationKindAdapter$webcomponent_releaseFactory.provideResultsNotificationKindAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(ResultSummaryFailureReason.class, EnumAdapterModule_ProvideResultSummaryFailureReasonAdapter$webcomponent_releaseFactory.provideResultSummaryFailureReasonAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(ResultsSynopsisFailureReason.class, EnumAdapterModule_ProvideResultsSynopsisFailureReasonAdapter$webcomponent_releaseFactory.provideResultsSynopsisFailureReasonAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(SearchEngineKind.class, EnumAdapterModule_ProvideSearchEngineKindAdapter$webcomponent_releaseFactory.provideSearchEngineKindAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(AuthPagePurpose.class, EnumAdapterModule_ProvideAuthPagePurposeAdapter$webcomponent_releaseFactory.provideAuthPagePurposeAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(MobileScrollType.class, EnumAdapterModule_ProvideMobileScrollTypeAdapter$webcomponent_releaseFactory.provideMobileScrollTypeAdapter$webcomponent_release(enumAdapterModule10));
      builder.put(SubscriptionFeature.class, EnumAdapterModule_ProvideSubscriptionFeatureAdapter$webcomponent_releaseFactory.provideSubscriptionFeatureAdapter$webcomponent_release(enumAdapterModule10));
      // Two homepage entries from enumAdapterModule11. The provider classes are qualified because
      // their simple names are not imported.
      builder.put(CardKind.class, com.solvolio.data.webcomponent.homepage.adapters.EnumAdapterModule_ProvideCardKindAdapter$webcomponent_releaseFactory.provideCardKindAdapter$webcomponent_release(enumAdapterModule11));
      builder.put(CardSize.class, com.solvolio.data.webcomponent.homepage.adapters.EnumAdapterModule_ProvideCardSizeAdapter$webcomponent_releaseFactory.provideCardSizeAdapter$webcomponent_release(enumAdapterModule11));
      // Two reading plan share host entries from enumAdapterModule12.
      builder.put(ViewKind.class, EnumAdapterModule_ProvideViewKindAdapter$webcomponent_releaseFactory.provideViewKindAdapter$webcomponent_release(enumAdapterModule12));
      builder.put(ScrimStyle.class, EnumAdapterModule_ProvideScrimStyleAdapter$webcomponent_releaseFactory.provideScrimStyleAdapter$webcomponent_release(enumAdapterModule12));
      // The document sharing SortOrder is qualified because the passage lists API has its own
      // SortOrder, which is added as a separate key a few entries later.
      builder.put(com.solvolio.data.xamarin.documentsharingapi.models.SortOrder.class, com.solvolio.data.xamarin.documentsharingapi.adapters.EnumAdapterModule_ProvideSortOrderAdapter$xamarin_releaseFactory.provideSortOrderAdapter$xamarin_release(enumAdapterModule13));
      builder.put(SortDirection.class, com.solvolio.data.xamarin.documentsharingapi.adapters.EnumAdapterModule_ProvideSortDirectionAdapter$xamarin_releaseFactory.provideSortDirectionAdapter$xamarin_release(enumAdapterModule13));
      // Two history entries from enumAdapterModule14.
      builder.put(NavigationDirection.class, com.solvolio.data.xamarin.historyapi.adapters.EnumAdapterModule_ProvideNavigationDirectionAdapter$xamarin_releaseFactory.provideNavigationDirectionAdapter$xamarin_release(enumAdapterModule14));
      builder.put(AddStrategy.class, com.solvolio.data.xamarin.historyapi.adapters.EnumAdapterModule_ProvideAddStrategyAdapter$xamarin_releaseFactory.provideAddStrategyAdapter$xamarin_release(enumAdapterModule14));
      // These are 15 mobile notes entries, all from enumAdapterModule15.
      builder.put(NoteField.class, com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule_ProvideNoteFieldAdapter$xamarin_releaseFactory.provideNoteFieldAdapter$xamarin_release(enumAdapterModule15));
      builder.put(NoteSort.class, com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule_ProvideNoteSortAdapter$xamarin_releaseFactory.provideNoteSortAdapter$xamarin_release(enumAdapterModule15));
      builder.put(NotesMarkupOverflow.class, com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule_ProvideNotesMarkupOverflowAdapter$xamarin_releaseFactory.provideNotesMarkupOverflowAdapter$xamarin_release(enumAdapterModule15));
      builder.put(NotesMarkupSource.class, com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule_ProvideNotesMarkupSourceAdapter$xamarin_releaseFactory.provideNotesMarkupSourceAdapter$xamarin_release(enumAdapterModule15));
      builder.put(NoteKind.class, com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule_ProvideNoteKindAdapter$xamarin_releaseFactory.provideNoteKindAdapter$xamarin_release(enumAdapterModule15));
      builder.put(NoteIndicator.class, com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule_ProvideNoteIndicatorAdapter$xamarin_releaseFactory.provideNoteIndicatorAdapter$xamarin_release(enumAdapterModule15));
      builder.put(NoteColor.class, com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule_ProvideNoteColorAdapter$xamarin_releaseFactory.provideNoteColorAdapter$xamarin_release(enumAdapterModule15));
      builder.put(NoteHighlight.class, com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule_ProvideNoteHighlightAdapter$xamarin_releaseFactory.provideNoteHighlightAdapter$xamarin_release(enumAdapterModule15));
      builder.put(NoteFacetField.class, com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule_ProvideNoteFacetFieldAdapter$xamarin_releaseFactory.provideNoteFacetFieldAdapter$xamarin_release(enumAdapterModule15));
      builder.put(NoteAnchorKind.class, com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule_ProvideNoteAnchorKindAdapter$xamarin_releaseFactory.provideNoteAnchorKindAdapter$xamarin_release(enumAdapterModule15));
      builder.put(DateFacet.class, com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule_ProvideDateFacetAdapter$xamarin_releaseFactory.provideDateFacetAdapter$xamarin_release(enumAdapterModule15));
      builder.put(AuthorFacet.class, com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule_ProvideAuthorFacetAdapter$xamarin_releaseFactory.provideAuthorFacetAdapter$xamarin_release(enumAdapterModule15));
      builder.put(NotebookField.class, com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule_ProvideNotebookFieldAdapter$xamarin_releaseFactory.provideNotebookFieldAdapter$xamarin_release(enumAdapterModule15));
      builder.put(NotebookSort.class, com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule_ProvideNotebookSortAdapter$xamarin_releaseFactory.provideNotebookSortAdapter$xamarin_release(enumAdapterModule15));
      builder.put(Role.class, com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule_ProvideRoleAdapter$xamarin_releaseFactory.provideRoleAdapter$xamarin_release(enumAdapterModule15));
      // Five mobile reader entries from enumAdapterModule16. ApplicationFamily, SyntaxVersion and
      // OriginalTextInfoKind are qualified because their simple names are already imported from
      // other packages.
      builder.put(LogosUrlKind.class, com.solvolio.data.xamarin.mobilereaderapi.adapters.EnumAdapterModule_ProvideLogosUrlKindAdapter$xamarin_releaseFactory.provideLogosUrlKindAdapter$xamarin_release(enumAdapterModule16));
      builder.put(AppEdition.class, com.solvolio.data.xamarin.mobilereaderapi.adapters.EnumAdapterModule_ProvideAppEditionAdapter$xamarin_releaseFactory.provideAppEditionAdapter$xamarin_release(enumAdapterModule16));
      builder.put(com.solvolio.data.xamarin.mobilereaderapi.models.ApplicationFamily.class, com.solvolio.data.xamarin.mobilereaderapi.adapters.EnumAdapterModule_ProvideApplicationFamilyAdapter$xamarin_releaseFactory.provideApplicationFamilyAdapter$xamarin_release(enumAdapterModule16));
      builder.put(com.solvolio.data.xamarin.mobilereaderapi.models.SyntaxVersion.class, com.solvolio.data.xamarin.mobilereaderapi.adapters.EnumAdapterModule_ProvideSyntaxVersionAdapter$xamarin_releaseFactory.provideSyntaxVersionAdapter$xamarin_release(enumAdapterModule16));
      builder.put(com.solvolio.data.xamarin.mobilereaderapi.models.OriginalTextInfoKind.class, com.solvolio.data.xamarin.mobilereaderapi.adapters.EnumAdapterModule_ProvideOriginalTextInfoKindAdapter$xamarin_releaseFactory.provideOriginalTextInfoKindAdapter$xamarin_release(enumAdapterModule16));
      // This is the only entry from enumAdapterModule17. It is the passage lists SortOrder,
      // distinct from the document sharing one above.
      builder.put(com.solvolio.data.xamarin.passagelistsapi.models.SortOrder.class, com.solvolio.data.xamarin.passagelistsapi.adapters.EnumAdapterModule_ProvideSortOrderAdapter$xamarin_releaseFactory.provideSortOrderAdapter$xamarin_release(enumAdapterModule17));
      // Five prayers entries from enumAdapterModule18.
      builder.put(PrayerFrequencyLimiterKind.class, com.solvolio.data.xamarin.prayersapi.adapters.EnumAdapterModule_ProvidePrayerFrequencyLimiterKindAdapter$xamarin_releaseFactory.providePrayerFrequencyLimiterKindAdapter$xamarin_release(enumAdapterModule18));
      builder.put(PrayerFrequencyLimiterMonthOption.class, com.solvolio.data.xamarin.prayersapi.adapters.EnumAdapterModule_ProvidePrayerFrequencyLimiterMonthOptionAdapter$xamarin_releaseFactory.providePrayerFrequencyLimiterMonthOptionAdapter$xamarin_release(enumAdapterModule18));
      builder.put(PrayerFrequencyDayOfWeek.class, com.solvolio.data.xamarin.prayersapi.adapters.EnumAdapterModule_ProvidePrayerFrequencyDayOfWeekAdapter$xamarin_releaseFactory.providePrayerFrequencyDayOfWeekAdapter$xamarin_release(enumAdapterModule18));
      builder.put(PrayerStatus.class, com.solvolio.data.xamarin.prayersapi.adapters.EnumAdapterModule_ProvidePrayerStatusAdapter$xamarin_releaseFactory.providePrayerStatusAdapter$xamarin_release(enumAdapterModule18));
      builder.put(PrayerListStatus.class, com.solvolio.data.xamarin.prayersapi.adapters.EnumAdapterModule_ProvidePrayerListStatusAdapter$xamarin_releaseFactory.providePrayerListStatusAdapter$xamarin_release(enumAdapterModule18));
      // This is the xamarin reading plans DayOfWeek, the only entry from enumAdapterModule19, and
      // a separate key from the reading-plans v4 DayOfWeek added earlier.
      builder.put(com.solvolio.data.xamarin.readingplansapi.models.DayOfWeek.class, com.solvolio.data.xamarin.readingplansapi.adapters.EnumAdapterModule_ProvideDayOfWeekAdapter$xamarin_releaseFactory.provideDayOfWeekAdapter$xamarin_release(enumAdapterModule19));
      // Four sermons API entries from enumAdapterModule20. This module is separate from the
      // CommonLogos sermons module used near the top.
      builder.put(SermonFieldAutoCompleteKind.class, com.solvolio.data.xamarin.sermonsapi.adapters.EnumAdapterModule_ProvideSermonFieldAutoCompleteKindAdapter$xamarin_releaseFactory.provideSermonFieldAutoCompleteKindAdapter$xamarin_release(enumAdapterModule20));
      builder.put(SermonPresenterThemeKind.class, com.solvolio.data.xamarin.sermonsapi.adapters.EnumAdapterModule_ProvideSermonPresenterThemeKindAdapter$xamarin_releaseFactory.provideSermonPresenterThemeKindAdapter$xamarin_release(enumAdapterModule20));
      builder.put(SermonSchedulerField.class, com.solvolio.data.xamarin.sermonsapi.adapters.EnumAdapterModule_ProvideSermonSchedulerFieldAdapter$xamarin_releaseFactory.provideSermonSchedulerFieldAdapter$xamarin_release(enumAdapterModule20));
      builder.put(SermonWriterExportKind.class, com.solvolio.data.xamarin.sermonsapi.adapters.EnumAdapterModule_ProvideSermonWriterExportKindAdapter$xamarin_releaseFactory.provideSermonWriterExportKindAdapter$xamarin_release(enumAdapterModule20));
      // Two library autocomplete entries, then three library catalog entries, each group using its
      // own module field.
      builder.put(AutoCompleteKind.class, LibraryAutoCompleteApiEnumAdapterModule_ProvideAutoCompleteKindAdapter$network_releaseFactory.provideAutoCompleteKindAdapter$network_release(libraryAutoCompleteApiEnumAdapterModule));
      builder.put(AutoCompleteIconKind.class, LibraryAutoCompleteApiEnumAdapterModule_ProvideAutoCompleteIconKindAdapter$network_releaseFactory.provideAutoCompleteIconKindAdapter$network_release(libraryAutoCompleteApiEnumAdapterModule));
      builder.put(RecordField.class, LibraryCatalogApiEnumAdapterModule_ProvideRecordFieldAdapter$network_releaseFactory.provideRecordFieldAdapter$network_release(libraryCatalogApiEnumAdapterModule));
      builder.put(RecordFilterField.class, LibraryCatalogApiEnumAdapterModule_ProvideRecordFilterFieldAdapter$network_releaseFactory.provideRecordFilterFieldAdapter$network_release(libraryCatalogApiEnumAdapterModule));
      builder.put(RecordFacetSortKind.class, LibraryCatalogApiEnumAdapterModule_ProvideRecordFacetSortKindAdapter$network_releaseFactory.provideRecordFacetSortKindAdapter$network_release(libraryCatalogApiEnumAdapterModule));
      // This is the library reports group, 25 entries from libraryReportsApiEnumAdapterModule.
      // ApplicationFamily, ApplicationPlatform, ReportIconKind, MediaKind, SearchKind and
      // ResourceAvailability are fully qualified because the imported simple names point to
      // webcomponent or mobile services types. QuerySyntaxVersion is imported from this package,
      // so the library search one is qualified later.
      builder.put(com.solvolio.data.network.libraryreportsapi.models.ApplicationFamily.class, LibraryReportsApiEnumAdapterModule_ProvideApplicationFamilyAdapter$network_releaseFactory.provideApplicationFamilyAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(com.solvolio.data.network.libraryreportsapi.models.ApplicationPlatform.class, LibraryReportsApiEnumAdapterModule_ProvideApplicationPlatformAdapter$network_releaseFactory.provideApplicationPlatformAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(ReportKind.class, LibraryReportsApiEnumAdapterModule_ProvideReportKindAdapter$network_releaseFactory.provideReportKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(ReportTemplate.class, LibraryReportsApiEnumAdapterModule_ProvideReportTemplateAdapter$network_releaseFactory.provideReportTemplateAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(ReportLensKind.class, LibraryReportsApiEnumAdapterModule_ProvideReportLensKindAdapter$network_releaseFactory.provideReportLensKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(AutocompletePurpose.class, LibraryReportsApiEnumAdapterModule_ProvideAutocompletePurposeAdapter$network_releaseFactory.provideAutocompletePurposeAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(com.solvolio.data.network.libraryreportsapi.models.ReportIconKind.class, LibraryReportsApiEnumAdapterModule_ProvideReportIconKindAdapter$network_releaseFactory.provideReportIconKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(SectionKind.class, LibraryReportsApiEnumAdapterModule_ProvideSectionKindAdapter$network_releaseFactory.provideSectionKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(FeaturedEventKind.class, LibraryReportsApiEnumAdapterModule_ProvideFeaturedEventKindAdapter$network_releaseFactory.provideFeaturedEventKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(BooksSectionGroupKind.class, LibraryReportsApiEnumAdapterModule_ProvideBooksSectionGroupKindAdapter$network_releaseFactory.provideBooksSectionGroupKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(com.solvolio.data.network.libraryreportsapi.models.MediaKind.class, LibraryReportsApiEnumAdapterModule_ProvideMediaKindAdapter$network_releaseFactory.provideMediaKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(RecommendedReadingLinkKind.class, LibraryReportsApiEnumAdapterModule_ProvideRecommendedReadingLinkKindAdapter$network_releaseFactory.provideRecommendedReadingLinkKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(WebResourceKind.class, LibraryReportsApiEnumAdapterModule_ProvideWebResourceKindAdapter$network_releaseFactory.provideWebResourceKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(ArticleListGroupKind.class, LibraryReportsApiEnumAdapterModule_ProvideArticleListGroupKindAdapter$network_releaseFactory.provideArticleListGroupKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(ArticleListSortKind.class, LibraryReportsApiEnumAdapterModule_ProvideArticleListSortKindAdapter$network_releaseFactory.provideArticleListSortKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(ResourceSummarizationErrorKind.class, LibraryReportsApiEnumAdapterModule_ProvideResourceSummarizationErrorKindAdapter$network_releaseFactory.provideResourceSummarizationErrorKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(ResourceSummaryKind.class, LibraryReportsApiEnumAdapterModule_ProvideResourceSummaryKindAdapter$network_releaseFactory.provideResourceSummaryKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(CommandKind.class, LibraryReportsApiEnumAdapterModule_ProvideCommandKindAdapter$network_releaseFactory.provideCommandKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(com.solvolio.data.network.libraryreportsapi.models.SearchKind.class, LibraryReportsApiEnumAdapterModule_ProvideSearchKindAdapter$network_releaseFactory.provideSearchKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(ResourceListKind.class, LibraryReportsApiEnumAdapterModule_ProvideResourceListKindAdapter$network_releaseFactory.provideResourceListKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(com.solvolio.data.network.libraryreportsapi.models.ResourceAvailability.class, LibraryReportsApiEnumAdapterModule_ProvideResourceAvailabilityAdapter$network_releaseFactory.provideResourceAvailabilityAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(SectionViewKind.class, LibraryReportsApiEnumAdapterModule_ProvideSectionViewKindAdapter$network_releaseFactory.provideSectionViewKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(SectionItemKind.class, LibraryReportsApiEnumAdapterModule_ProvideSectionItemKindAdapter$network_releaseFactory.provideSectionItemKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(QuerySyntaxVersion.class, LibraryReportsApiEnumAdapterModule_ProvideQuerySyntaxVersionAdapter$network_releaseFactory.provideQuerySyntaxVersionAdapter$network_release(libraryReportsApiEnumAdapterModule));
      builder.put(LayoutKind.class, LibraryReportsApiEnumAdapterModule_ProvideLayoutKindAdapter$network_releaseFactory.provideLayoutKindAdapter$network_release(libraryReportsApiEnumAdapterModule));
      // Five library resources entries from libraryResourcesApiEnumAdapterModule.
      builder.put(SpecialArticle.class, LibraryResourcesApiEnumAdapterModule_ProvideSpecialArticleAdapter$network_releaseFactory.provideSpecialArticleAdapter$network_release(libraryResourcesApiEnumAdapterModule));
      builder.put(SpecialMilestone.class, LibraryResourcesApiEnumAdapterModule_ProvideSpecialMilestoneAdapter$network_releaseFactory.provideSpecialMilestoneAdapter$network_release(libraryResourcesApiEnumAdapterModule));
      builder.put(TextRangeOperationKind.class, LibraryResourcesApiEnumAdapterModule_ProvideTextRangeOperationKindAdapter$network_releaseFactory.provideTextRangeOperationKindAdapter$network_release(libraryResourcesApiEnumAdapterModule));
      builder.put(TextRangeUnit.class, LibraryResourcesApiEnumAdapterModule_ProvideTextRangeUnitAdapter$network_releaseFactory.provideTextRangeUnitAdapter$network_release(libraryResourcesApiEnumAdapterModule));
      builder.put(CitationStyle.class, LibraryResourcesApiEnumAdapterModule_ProvideCitationStyleAdapter$network_releaseFactory.provideCitationStyleAdapter$network_release(libraryResourcesApiEnumAdapterModule));
      // This is the library search group, 19 entries from librarySearchApiEnumAdapterModule.
      // SearchKind, QuerySyntaxVersion, HelpSourceKind and AppFamily are qualified because the
      // imported names refer to the reports, search panel, help center and machine translation
      // types.
      builder.put(com.solvolio.data.network.librarysearchapi.models.SearchKind.class, LibrarySearchApiEnumAdapterModule_ProvideSearchKindAdapter$network_releaseFactory.provideSearchKindAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(SummaryKind.class, LibrarySearchApiEnumAdapterModule_ProvideSummaryKindAdapter$network_releaseFactory.provideSummaryKindAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(SearchResultOrder.class, LibrarySearchApiEnumAdapterModule_ProvideSearchResultOrderAdapter$network_releaseFactory.provideSearchResultOrderAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(TextMatch.class, LibrarySearchApiEnumAdapterModule_ProvideTextMatchAdapter$network_releaseFactory.provideTextMatchAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(CaseSensitivity.class, LibrarySearchApiEnumAdapterModule_ProvideCaseSensitivityAdapter$network_releaseFactory.provideCaseSensitivityAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(ReferenceExpansion.class, LibrarySearchApiEnumAdapterModule_ProvideReferenceExpansionAdapter$network_releaseFactory.provideReferenceExpansionAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(SearchSummaryResourceSort.class, LibrarySearchApiEnumAdapterModule_ProvideSearchSummaryResourceSortAdapter$network_releaseFactory.provideSearchSummaryResourceSortAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(SearchSummaryResourceGroupSort.class, LibrarySearchApiEnumAdapterModule_ProvideSearchSummaryResourceGroupSortAdapter$network_releaseFactory.provideSearchSummaryResourceGroupSortAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(SearchSummaryResourceGrouping.class, LibrarySearchApiEnumAdapterModule_ProvideSearchSummaryResourceGroupingAdapter$network_releaseFactory.provideSearchSummaryResourceGroupingAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(LabelConstraintMatch.class, LibrarySearchApiEnumAdapterModule_ProvideLabelConstraintMatchAdapter$network_releaseFactory.provideLabelConstraintMatchAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(com.solvolio.data.network.librarysearchapi.models.QuerySyntaxVersion.class, LibrarySearchApiEnumAdapterModule_ProvideQuerySyntaxVersionAdapter$network_releaseFactory.provideQuerySyntaxVersionAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(ChartAnalyzer.class, LibrarySearchApiEnumAdapterModule_ProvideChartAnalyzerAdapter$network_releaseFactory.provideChartAnalyzerAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(ChartGroupKind.class, LibrarySearchApiEnumAdapterModule_ProvideChartGroupKindAdapter$network_releaseFactory.provideChartGroupKindAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(ChartGroupId.class, LibrarySearchApiEnumAdapterModule_ProvideChartGroupIdAdapter$network_releaseFactory.provideChartGroupIdAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(ContextKind.class, LibrarySearchApiEnumAdapterModule_ProvideContextKindAdapter$network_releaseFactory.provideContextKindAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(com.solvolio.data.network.librarysearchapi.models.HelpSourceKind.class, LibrarySearchApiEnumAdapterModule_ProvideHelpSourceKindAdapter$network_releaseFactory.provideHelpSourceKindAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(PopularHelpItemKind.class, LibrarySearchApiEnumAdapterModule_ProvidePopularHelpItemKindAdapter$network_releaseFactory.providePopularHelpItemKindAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(com.solvolio.data.network.librarysearchapi.models.AppFamily.class, LibrarySearchApiEnumAdapterModule_ProvideAppFamilyAdapter$network_releaseFactory.provideAppFamilyAdapter$network_release(librarySearchApiEnumAdapterModule));
      builder.put(AppPlatform.class, LibrarySearchApiEnumAdapterModule_ProvideAppPlatformAdapter$network_releaseFactory.provideAppPlatformAdapter$network_release(librarySearchApiEnumAdapterModule));
      // These two providers are static and take no module instance, which is why no module field
      // exists for LogosInterop adapters. The same applies to the WorksheetPanelKind entry at the
      // end.
      builder.put(LogosInteropKind.class, LogosInteropAdapterModule_ProvideLogosInteropKindAdapterFactory.provideLogosInteropKindAdapter());
      builder.put(LogosInteropErrorStatus.class, LogosInteropAdapterModule_ProvideLogosInteropErrorStatusAdapterFactory.provideLogosInteropErrorStatusAdapter());
      // These are 14 mobile API entries from mobileApiEnumAdapterModule. FactbookDataGroupKind is
      // qualified in this group because the imported name is the mobile services enum.
      builder.put(Application.class, MobileApiEnumAdapterModule_ProvideApplicationAdapter$network_releaseFactory.provideApplicationAdapter$network_release(mobileApiEnumAdapterModule));
      builder.put(StoreProductAccess.class, MobileApiEnumAdapterModule_ProvideStoreProductAccessAdapter$network_releaseFactory.provideStoreProductAccessAdapter$network_release(mobileApiEnumAdapterModule));
      builder.put(StoreSectionKind.class, MobileApiEnumAdapterModule_ProvideStoreSectionKindAdapter$network_releaseFactory.provideStoreSectionKindAdapter$network_release(mobileApiEnumAdapterModule));
      builder.put(StoreSortKind.class, MobileApiEnumAdapterModule_ProvideStoreSortKindAdapter$network_releaseFactory.provideStoreSortKindAdapter$network_release(mobileApiEnumAdapterModule));
      builder.put(StoreVersion.class, MobileApiEnumAdapterModule_ProvideStoreVersionAdapter$network_releaseFactory.provideStoreVersionAdapter$network_release(mobileApiEnumAdapterModule));
      builder.put(SubscriptionTerm.class, MobileApiEnumAdapterModule_ProvideSubscriptionTermAdapter$network_releaseFactory.provideSubscriptionTermAdapter$network_release(mobileApiEnumAdapterModule));
      builder.put(SubscriptionTier.class, MobileApiEnumAdapterModule_ProvideSubscriptionTierAdapter$network_releaseFactory.provideSubscriptionTierAdapter$network_release(mobileApiEnumAdapterModule));
      builder.put(UILocation.class, MobileApiEnumAdapterModule_ProvideUILocationAdapter$network_releaseFactory.provideUILocationAdapter$network_release(mobileApiEnumAdapterModule));
      builder.put(RelatedPassageKind.class, MobileApiEnumAdapterModule_ProvideRelatedPassageKindAdapter$network_releaseFactory.provideRelatedPassageKindAdapter$network_release(mobileApiEnumAdapterModule));
      builder.put(com.solvolio.data.network.mobileapi.models.FactbookDataGroupKind.class, MobileApiEnumAdapterModule_ProvideFactbookDataGroupKindAdapter$network_releaseFactory.provideFactbookDataGroupKindAdapter$network_release(mobileApiEnumAdapterModule));
      builder.put(AppMessageTemplate.class, MobileApiEnumAdapterModule_ProvideAppMessageTemplateAdapter$network_releaseFactory.provideAppMessageTemplateAdapter$network_release(mobileApiEnumAdapterModule));
      builder.put(AppMessageCardSize.class, MobileApiEnumAdapterModule_ProvideAppMessageCardSizeAdapter$network_releaseFactory.provideAppMessageCardSizeAdapter$network_release(mobileApiEnumAdapterModule));
      builder.put(BannerTemplate.class, MobileApiEnumAdapterModule_ProvideBannerTemplateAdapter$network_releaseFactory.provideBannerTemplateAdapter$network_release(mobileApiEnumAdapterModule));
      builder.put(BannerButtonStyle.class, MobileApiEnumAdapterModule_ProvideBannerButtonStyleAdapter$network_releaseFactory.provideBannerButtonStyleAdapter$network_release(mobileApiEnumAdapterModule));
      // The last entry is another static provider with no module argument. It is the 178th put,
      // the count the expected size at the top of this method relies on.
      builder.put(WorksheetPanelKind.class, WorksheetPanelKindAdapterModule_ProvideWorksheetPanelKindAdapterFactory.provideWorksheetPanelKindAdapter());
      // build() throws IllegalArgumentException if any class was put twice. That failure happens
      // when the map is requested, not when the component is created, so a duplicated key in this
      // list only shows up on first use. Iteration order of the result follows insertion order.
      return builder.build();
    }
  }

}
