package com.solvolio.androidlogos;
import com.solvolio.commonlogos.LogosServicesModule;
import com.solvolio.commonlogos.dashboard.DashboardModule;
import com.solvolio.commonlogos.documents.DocumentsModule;
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionsModule;
import com.solvolio.commonlogos.sermons.models.EnumAdapterModule;
import com.solvolio.core.android.network.NetworkModule;
import com.solvolio.data.cache.CacheModule;
import com.solvolio.data.infrastructure.workmanager.WorkManagerModule;
import com.solvolio.data.network.accountsapi.client.AccountsApiModule;
import com.solvolio.data.network.assistantapi.adapters.AssistantApiEnumAdapterModule;
import com.solvolio.data.network.assistantapi.client.AssistantApiModule;
import com.solvolio.data.network.biblecomparisonapi.adapters.BibleComparisonApiEnumAdapterModule;
import com.solvolio.data.network.biblecomparisonapi.client.BibleComparisonApiModule;
import com.solvolio.data.network.documentsharingapi.client.DocumentSharingApiModule;
import com.solvolio.data.network.flvuapi.client.FlvuApiModule;
import com.solvolio.data.network.libraryautocompleteapi.adapters.LibraryAutoCompleteApiEnumAdapterModule;
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteModule;
import com.solvolio.data.network.librarycatalogapi.adapters.LibraryCatalogApiEnumAdapterModule;
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiModule;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule;
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApiModule;
import com.solvolio.data.network.libraryresourcesapi.adapters.LibraryResourcesApiEnumAdapterModule;
import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesModule;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiModule;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule;
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule;
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Module;
import com.solvolio.data.notifications.NotificationModule;
import com.solvolio.data.store.StoreModule;
import com.solvolio.digitallibrary.ProvidesModule;
import com.solvolio.digitallibrary.resource.preferred.PreferredResourceModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Outer holder for the component. It is final, so it cannot be subclassed, and all the state shown
 * lives in the nested SingletonCImpl.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {

  /**
   * Private and static, so only the outer class can reach it and it keeps no reference to an outer
   * instance. It extends LogosApp_HiltComponents.SingletonC, so it can be used wherever that type
   * is expected.
   */
  private static final class SingletonCImpl extends LogosApp_HiltComponents.SingletonC {
    /**
     * Each field below is final and set exactly once by the constructor, so a module cannot be
     * rebound after construction. To use a different module instance, change what is passed to the
     * constructor. There are 56 fields, one per constructor parameter.
     */
    private final ApplicationContextModule applicationContextModule;

    private final AssistantApiEnumAdapterModule assistantApiEnumAdapterModule;

    private final BibleComparisonApiEnumAdapterModule bibleComparisonApiEnumAdapterModule;

    /**
     * Without a number, this is the imported com.solvolio.commonlogos.sermons.models
     * EnumAdapterModule. It is distinct from enumAdapterModule20, which is the xamarin sermonsapi
     * one.
     */
    private final EnumAdapterModule enumAdapterModule;

    /**
     * The numbered EnumAdapterModule fields each hold a class from a different package that shares
     * the same simple name. Only the declared package tells them apart. For example,
     * enumAdapterModule2 is the accountsapi adapter and enumAdapterModule20 is the xamarin
     * sermonsapi adapter. Check the package, not the number, before touching one.
     */
    private final com.solvolio.data.network.accountsapi.adapters.EnumAdapterModule enumAdapterModule2;

    private final com.solvolio.data.network.machinetranslationapi.v1.adapters.EnumAdapterModule enumAdapterModule3;

    private final com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule enumAdapterModule4;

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

    private final DashboardModule dashboardModule;

    /**
     * module, module2 and module3 are three unrelated types, all named Module. They are filled
     * from mobileServicesModuleParam, coroutinesModuleParam and highlightingModuleParam
     * respectively.
     */
    private final com.solvolio.data.network.mobileservicesapi.client.Module module;

    private final com.solvolio.data.infrastructure.injection.coroutines.Module module2;

    private final ProvidesModule providesModule;

    private final LogosServicesModule logosServicesModule;

    private final NetworkModule networkModule;

    private final StoreModule storeModule;

    private final LogosMobileApiModule logosMobileApiModule;

    private final CacheModule cacheModule;

    /**
     * This is the imported com.solvolio.data.notifications NotificationModule. notificationModule2
     * below holds the com.solvolio.commonlogos.notification one, passed in as
     * commonlogosNotificationModuleParam.
     */
    private final NotificationModule notificationModule;

    private final com.solvolio.commonlogos.notification.NotificationModule notificationModule2;

    private final LibraryCatalogApiModule libraryCatalogApiModule;

    private final LibraryReportsApiModule libraryReportsApiModule;

    private final LibraryResourcesModule libraryResourcesModule;

    private final DocumentsModule documentsModule;

    private final WorkManagerModule workManagerModule;

    private final AssistantApiModule assistantApiModule;

    private final LibraryAutoCompleteModule libraryAutoCompleteModule;

    private final ReadingPlansApiV4Module readingPlansApiV4Module;

    private final BibleComparisonApiModule bibleComparisonApiModule;

    private final LibrarySearchApiModule librarySearchApiModule;

    private final AccountsApiModule accountsApiModule;

    private final DocumentSharingApiModule documentSharingApiModule;

    private final FlvuApiModule flvuApiModule;

    private final PreferredResourceModule preferredResourceModule;

    private final ResourceCollectionsModule resourceCollectionsModule;

    private final com.solvolio.documents.contracts.highlighting.Module module3;

    /**
     * Parameters are ordered by simple type name, which differs from the field order. Every
     * parameter has a distinct type, including the ones that share the simple names
     * EnumAdapterModule, Module or NotificationModule. As a result, passing arguments in the wrong
     * order fails to compile instead of silently mixing modules up. Nothing here checks for null,
     * so a null argument is stored as is.
     */
    SingletonCImpl(AccountsApiModule accountsApiModuleParam,
        ApplicationContextModule applicationContextModuleParam,
        AssistantApiEnumAdapterModule assistantApiEnumAdapterModuleParam,
        AssistantApiModule assistantApiModuleParam,
        BibleComparisonApiEnumAdapterModule bibleComparisonApiEnumAdapterModuleParam,
        BibleComparisonApiModule bibleComparisonApiModuleParam, CacheModule cacheModuleParam,
        DashboardModule dashboardModuleParam,
        DocumentSharingApiModule documentSharingApiModuleParam, DocumentsModule documentsModuleParam,
        EnumAdapterModule enumAdapterModuleParam,
        com.solvolio.data.network.accountsapi.adapters.EnumAdapterModule accountsApiEnumAdapterModuleParam,
        com.solvolio.data.network.machinetranslationapi.v1.adapters.EnumAdapterModule machineTranslationApiEnumAdapterModuleParam,
        com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule mobileServicesApiEnumAdapterModuleParam,
        com.solvolio.data.network.readingplansapiv4.adapters.EnumAdapterModule readingPlansApiV4EnumAdapterModuleParam,
        com.solvolio.data.webcomponent.aiassistantpanel.adapters.EnumAdapterModule aiAssistantPanelEnumAdapterModuleParam,
        com.solvolio.data.webcomponent.biblestudybuilder.adapters.EnumAdapterModule bibleStudyBuilderEnumAdapterModuleParam,
        com.solvolio.data.webcomponent.biblestudyhelpcenter.adapters.EnumAdapterModule bibleStudyHelpCenterEnumAdapterModuleParam,
        com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters.EnumAdapterModule bibleStudyResourceCollectionPickerEnumAdapterModuleParam,
        com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule bibleStudySearchPanelEnumAdapterModuleParam,
        com.solvolio.data.webcomponent.homepage.adapters.EnumAdapterModule homepageEnumAdapterModuleParam,
        com.solvolio.data.webcomponent.readingplansharehostapi.adapters.EnumAdapterModule readingPlanShareHostApiEnumAdapterModuleParam,
        com.solvolio.data.xamarin.documentsharingapi.adapters.EnumAdapterModule xamarinDocumentSharingApiEnumAdapterModuleParam,
        com.solvolio.data.xamarin.historyapi.adapters.EnumAdapterModule xamarinHistoryApiEnumAdapterModuleParam,
        com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule xamarinMobileNotesApiEnumAdapterModuleParam,
        com.solvolio.data.xamarin.mobilereaderapi.adapters.EnumAdapterModule xamarinMobileReaderApiEnumAdapterModuleParam,
        com.solvolio.data.xamarin.passagelistsapi.adapters.EnumAdapterModule xamarinPassageListsApiEnumAdapterModuleParam,
        com.solvolio.data.xamarin.prayersapi.adapters.EnumAdapterModule xamarinPrayersApiEnumAdapterModuleParam,
        com.solvolio.data.xamarin.readingplansapi.adapters.EnumAdapterModule xamarinReadingPlansApiEnumAdapterModuleParam,
        com.solvolio.data.xamarin.sermonsapi.adapters.EnumAdapterModule xamarinSermonsApiEnumAdapterModuleParam,
        FlvuApiModule flvuApiModuleParam,
        LibraryAutoCompleteApiEnumAdapterModule libraryAutoCompleteApiEnumAdapterModuleParam,
        LibraryAutoCompleteModule libraryAutoCompleteModuleParam,
        LibraryCatalogApiEnumAdapterModule libraryCatalogApiEnumAdapterModuleParam,
        LibraryCatalogApiModule libraryCatalogApiModuleParam,
        LibraryReportsApiEnumAdapterModule libraryReportsApiEnumAdapterModuleParam,
        LibraryReportsApiModule libraryReportsApiModuleParam,
        LibraryResourcesApiEnumAdapterModule libraryResourcesApiEnumAdapterModuleParam,
        LibraryResourcesModule libraryResourcesModuleParam,
        LibrarySearchApiEnumAdapterModule librarySearchApiEnumAdapterModuleParam,
        LibrarySearchApiModule librarySearchApiModuleParam,
        LogosMobileApiModule logosMobileApiModuleParam,
        LogosServicesModule logosServicesModuleParam,
        MobileApiEnumAdapterModule mobileApiEnumAdapterModuleParam,
        com.solvolio.data.infrastructure.injection.coroutines.Module coroutinesModuleParam,
        com.solvolio.data.network.mobileservicesapi.client.Module mobileServicesModuleParam,
        com.solvolio.documents.contracts.highlighting.Module highlightingModuleParam,
        NetworkModule networkModuleParam,
        com.solvolio.commonlogos.notification.NotificationModule commonlogosNotificationModuleParam,
        NotificationModule notificationModuleParam,
        PreferredResourceModule preferredResourceModuleParam, ProvidesModule providesModuleParam,
        ReadingPlansApiV4Module readingPlansApiV4ModuleParam,
        ResourceCollectionsModule resourceCollectionsModuleParam, StoreModule storeModuleParam,
        WorkManagerModule workManagerModuleParam) {
      // All 56 fields are assigned before the first initialize call. Anything those calls run that
      // reads a module field therefore already sees the instance passed in, never an unset field.
      this.applicationContextModule = applicationContextModuleParam;
      this.assistantApiEnumAdapterModule = assistantApiEnumAdapterModuleParam;
      this.bibleComparisonApiEnumAdapterModule = bibleComparisonApiEnumAdapterModuleParam;
      this.enumAdapterModule = enumAdapterModuleParam;
      // The parameter name carries the package, while the field only carries a number. Because the
      // types differ, pairing a parameter with the wrong numbered field is a type error, not a
      // silent swap.
      this.enumAdapterModule2 = accountsApiEnumAdapterModuleParam;
      this.enumAdapterModule3 = machineTranslationApiEnumAdapterModuleParam;
      this.enumAdapterModule4 = mobileServicesApiEnumAdapterModuleParam;
      this.enumAdapterModule5 = readingPlansApiV4EnumAdapterModuleParam;
      this.enumAdapterModule6 = aiAssistantPanelEnumAdapterModuleParam;
      this.enumAdapterModule7 = bibleStudyBuilderEnumAdapterModuleParam;
      this.enumAdapterModule8 = bibleStudyHelpCenterEnumAdapterModuleParam;
      this.enumAdapterModule9 = bibleStudyResourceCollectionPickerEnumAdapterModuleParam;
      this.enumAdapterModule10 = bibleStudySearchPanelEnumAdapterModuleParam;
      this.enumAdapterModule11 = homepageEnumAdapterModuleParam;
      this.enumAdapterModule12 = readingPlanShareHostApiEnumAdapterModuleParam;
      this.enumAdapterModule13 = xamarinDocumentSharingApiEnumAdapterModuleParam;
      this.enumAdapterModule14 = xamarinHistoryApiEnumAdapterModuleParam;
      this.enumAdapterModule15 = xamarinMobileNotesApiEnumAdapterModuleParam;
      this.enumAdapterModule16 = xamarinMobileReaderApiEnumAdapterModuleParam;
      this.enumAdapterModule17 = xamarinPassageListsApiEnumAdapterModuleParam;
      this.enumAdapterModule18 = xamarinPrayersApiEnumAdapterModuleParam;
      this.enumAdapterModule19 = xamarinReadingPlansApiEnumAdapterModuleParam;
      this.enumAdapterModule20 = xamarinSermonsApiEnumAdapterModuleParam;
      this.libraryAutoCompleteApiEnumAdapterModule = libraryAutoCompleteApiEnumAdapterModuleParam;
      this.libraryCatalogApiEnumAdapterModule = libraryCatalogApiEnumAdapterModuleParam;
      this.libraryReportsApiEnumAdapterModule = libraryReportsApiEnumAdapterModuleParam;
      this.libraryResourcesApiEnumAdapterModule = libraryResourcesApiEnumAdapterModuleParam;
      this.librarySearchApiEnumAdapterModule = librarySearchApiEnumAdapterModuleParam;
      this.mobileApiEnumAdapterModule = mobileApiEnumAdapterModuleParam;
      this.dashboardModule = dashboardModuleParam;
      // Note the field order here: module takes the mobile services client module, not the
      // coroutines one. That goes to module2 on the next line.
      this.module = mobileServicesModuleParam;
      this.module2 = coroutinesModuleParam;
      this.providesModule = providesModuleParam;
      this.logosServicesModule = logosServicesModuleParam;
      this.networkModule = networkModuleParam;
      this.storeModule = storeModuleParam;
      this.logosMobileApiModule = logosMobileApiModuleParam;
      this.cacheModule = cacheModuleParam;
      this.notificationModule = notificationModuleParam;
      // The commonlogos notification module goes into notificationModule2, while
      // notificationModuleParam went into notificationModule above.
      this.notificationModule2 = commonlogosNotificationModuleParam;
      this.libraryCatalogApiModule = libraryCatalogApiModuleParam;
      this.libraryReportsApiModule = libraryReportsApiModuleParam;
      this.libraryResourcesModule = libraryResourcesModuleParam;
      this.documentsModule = documentsModuleParam;
      this.workManagerModule = workManagerModuleParam;
      this.assistantApiModule = assistantApiModuleParam;
      this.libraryAutoCompleteModule = libraryAutoCompleteModuleParam;
      this.readingPlansApiV4Module = readingPlansApiV4ModuleParam;
      this.bibleComparisonApiModule = bibleComparisonApiModuleParam;
      this.librarySearchApiModule = librarySearchApiModuleParam;
      this.accountsApiModule = accountsApiModuleParam;
      this.documentSharingApiModule = documentSharingApiModuleParam;
      this.flvuApiModule = flvuApiModuleParam;
      this.preferredResourceModule = preferredResourceModuleParam;
      this.resourceCollectionsModule = resourceCollectionsModuleParam;
      this.module3 = highlightingModuleParam;
      // The five initialize steps run strictly in sequence, each after all fields are set. Each
      // step receives the same 56 arguments in constructor order, so every step sees the same
      // module objects that the fields hold. Reordering these calls changes what state already
      // exists when each one runs. Adding a module means adding it to the constructor, to a field,
      // and to all five argument lists.
      initialize(accountsApiModuleParam, applicationContextModuleParam, assistantApiEnumAdapterModuleParam, assistantApiModuleParam, bibleComparisonApiEnumAdapterModuleParam, bibleComparisonApiModuleParam, cacheModuleParam, dashboardModuleParam, documentSharingApiModuleParam, documentsModuleParam, enumAdapterModuleParam, accountsApiEnumAdapterModuleParam, machineTranslationApiEnumAdapterModuleParam, mobileServicesApiEnumAdapterModuleParam, readingPlansApiV4EnumAdapterModuleParam, aiAssistantPanelEnumAdapterModuleParam, bibleStudyBuilderEnumAdapterModuleParam, bibleStudyHelpCenterEnumAdapterModuleParam, bibleStudyResourceCollectionPickerEnumAdapterModuleParam, bibleStudySearchPanelEnumAdapterModuleParam, homepageEnumAdapterModuleParam, readingPlanShareHostApiEnumAdapterModuleParam, xamarinDocumentSharingApiEnumAdapterModuleParam, xamarinHistoryApiEnumAdapterModuleParam, xamarinMobileNotesApiEnumAdapterModuleParam, xamarinMobileReaderApiEnumAdapterModuleParam, xamarinPassageListsApiEnumAdapterModuleParam, xamarinPrayersApiEnumAdapterModuleParam, xamarinReadingPlansApiEnumAdapterModuleParam, xamarinSermonsApiEnumAdapterModuleParam, flvuApiModuleParam, libraryAutoCompleteApiEnumAdapterModuleParam, libraryAutoCompleteModuleParam, libraryCatalogApiEnumAdapterModuleParam, libraryCatalogApiModuleParam, libraryReportsApiEnumAdapterModuleParam, libraryReportsApiModuleParam, libraryResourcesApiEnumAdapterModuleParam, libraryResourcesModuleParam, librarySearchApiEnumAdapterModuleParam, librarySearchApiModuleParam, logosMobileApiModuleParam, logosServicesModuleParam, mobileApiEnumAdapterModuleParam, coroutinesModuleParam, mobileServicesModuleParam, highlightingModuleParam, networkModuleParam, commonlogosNotificationModuleParam, notificationModuleParam, preferredResourceModuleParam, providesModuleParam, readingPlansApiV4ModuleParam, resourceCollectionsModuleParam, storeModuleParam, workManagerModuleParam);
      initialize2(accountsApiModuleParam, applicationContextModuleParam, assistantApiEnumAdapterModuleParam, assistantApiModuleParam, bibleComparisonApiEnumAdapterModuleParam, bibleComparisonApiModuleParam, cacheModuleParam, dashboardModuleParam, documentSharingApiModuleParam, documentsModuleParam, enumAdapterModuleParam, accountsApiEnumAdapterModuleParam, machineTranslationApiEnumAdapterModuleParam, mobileServicesApiEnumAdapterModuleParam, readingPlansApiV4EnumAdapterModuleParam, aiAssistantPanelEnumAdapterModuleParam, bibleStudyBuilderEnumAdapterModuleParam, bibleStudyHelpCenterEnumAdapterModuleParam, bibleStudyResourceCollectionPickerEnumAdapterModuleParam, bibleStudySearchPanelEnumAdapterModuleParam, homepageEnumAdapterModuleParam, readingPlanShareHostApiEnumAdapterModuleParam, xamarinDocumentSharingApiEnumAdapterModuleParam, xamarinHistoryApiEnumAdapterModuleParam, xamarinMobileNotesApiEnumAdapterModuleParam, xamarinMobileReaderApiEnumAdapterModuleParam, xamarinPassageListsApiEnumAdapterModuleParam, xamarinPrayersApiEnumAdapterModuleParam, xamarinReadingPlansApiEnumAdapterModuleParam, xamarinSermonsApiEnumAdapterModuleParam, flvuApiModuleParam, libraryAutoCompleteApiEnumAdapterModuleParam, libraryAutoCompleteModuleParam, libraryCatalogApiEnumAdapterModuleParam, libraryCatalogApiModuleParam, libraryReportsApiEnumAdapterModuleParam, libraryReportsApiModuleParam, libraryResourcesApiEnumAdapterModuleParam, libraryResourcesModuleParam, librarySearchApiEnumAdapterModuleParam, librarySearchApiModuleParam, logosMobileApiModuleParam, logosServicesModuleParam, mobileApiEnumAdapterModuleParam, coroutinesModuleParam, mobileServicesModuleParam, highlightingModuleParam, networkModuleParam, commonlogosNotificationModuleParam, notificationModuleParam, preferredResourceModuleParam, providesModuleParam, readingPlansApiV4ModuleParam, resourceCollectionsModuleParam, storeModuleParam, workManagerModuleParam);
      initialize3(accountsApiModuleParam, applicationContextModuleParam, assistantApiEnumAdapterModuleParam, assistantApiModuleParam, bibleComparisonApiEnumAdapterModuleParam, bibleComparisonApiModuleParam, cacheModuleParam, dashboardModuleParam, documentSharingApiModuleParam, documentsModuleParam, enumAdapterModuleParam, accountsApiEnumAdapterModuleParam, machineTranslationApiEnumAdapterModuleParam, mobileServicesApiEnumAdapterModuleParam, readingPlansApiV4EnumAdapterModuleParam, aiAssistantPanelEnumAdapterModuleParam, bibleStudyBuilderEnumAdapterModuleParam, bibleStudyHelpCenterEnumAdapterModuleParam, bibleStudyResourceCollectionPickerEnumAdapterModuleParam, bibleStudySearchPanelEnumAdapterModuleParam, homepageEnumAdapterModuleParam, readingPlanShareHostApiEnumAdapterModuleParam, xamarinDocumentSharingApiEnumAdapterModuleParam, xamarinHistoryApiEnumAdapterModuleParam, xamarinMobileNotesApiEnumAdapterModuleParam, xamarinMobileReaderApiEnumAdapterModuleParam, xamarinPassageListsApiEnumAdapterModuleParam, xamarinPrayersApiEnumAdapterModuleParam, xamarinReadingPlansApiEnumAdapterModuleParam, xamarinSermonsApiEnumAdapterModuleParam, flvuApiModuleParam, libraryAutoCompleteApiEnumAdapterModuleParam, libraryAutoCompleteModuleParam, libraryCatalogApiEnumAdapterModuleParam, libraryCatalogApiModuleParam, libraryReportsApiEnumAdapterModuleParam, libraryReportsApiModuleParam, libraryResourcesApiEnumAdapterModuleParam, libraryResourcesModuleParam, librarySearchApiEnumAdapterModuleParam, librarySearchApiModuleParam, logosMobileApiModuleParam, logosServicesModuleParam, mobileApiEnumAdapterModuleParam, coroutinesModuleParam, mobileServicesModuleParam, highlightingModuleParam, networkModuleParam, commonlogosNotificationModuleParam, notificationModuleParam, preferredResourceModuleParam, providesModuleParam, readingPlansApiV4ModuleParam, resourceCollectionsModuleParam, storeModuleParam, workManagerModuleParam);
      initialize4(accountsApiModuleParam, applicationContextModuleParam, assistantApiEnumAdapterModuleParam, assistantApiModuleParam, bibleComparisonApiEnumAdapterModuleParam, bibleComparisonApiModuleParam, cacheModuleParam, dashboardModuleParam, documentSharingApiModuleParam, documentsModuleParam, enumAdapterModuleParam, accountsApiEnumAdapterModuleParam, machineTranslationApiEnumAdapterModuleParam, mobileServicesApiEnumAdapterModuleParam, readingPlansApiV4EnumAdapterModuleParam, aiAssistantPanelEnumAdapterModuleParam, bibleStudyBuilderEnumAdapterModuleParam, bibleStudyHelpCenterEnumAdapterModuleParam, bibleStudyResourceCollectionPickerEnumAdapterModuleParam, bibleStudySearchPanelEnumAdapterModuleParam, homepageEnumAdapterModuleParam, readingPlanShareHostApiEnumAdapterModuleParam, xamarinDocumentSharingApiEnumAdapterModuleParam, xamarinHistoryApiEnumAdapterModuleParam, xamarinMobileNotesApiEnumAdapterModuleParam, xamarinMobileReaderApiEnumAdapterModuleParam, xamarinPassageListsApiEnumAdapterModuleParam, xamarinPrayersApiEnumAdapterModuleParam, xamarinReadingPlansApiEnumAdapterModuleParam, xamarinSermonsApiEnumAdapterModuleParam, flvuApiModuleParam, libraryAutoCompleteApiEnumAdapterModuleParam, libraryAutoCompleteModuleParam, libraryCatalogApiEnumAdapterModuleParam, libraryCatalogApiModuleParam, libraryReportsApiEnumAdapterModuleParam, libraryReportsApiModuleParam, libraryResourcesApiEnumAdapterModuleParam, libraryResourcesModuleParam, librarySearchApiEnumAdapterModuleParam, librarySearchApiModuleParam, logosMobileApiModuleParam, logosServicesModuleParam, mobileApiEnumAdapterModuleParam, coroutinesModuleParam, mobileServicesModuleParam, highlightingModuleParam, networkModuleParam, commonlogosNotificationModuleParam, notificationModuleParam, preferredResourceModuleParam, providesModuleParam, readingPlansApiV4ModuleParam, resourceCollectionsModuleParam, storeModuleParam, workManagerModuleParam);
      // This is the last step of construction. Once it returns, the component is fully set up and
      // no field or step is changed again by the code shown.
      initialize5(accountsApiModuleParam, applicationContextModuleParam, assistantApiEnumAdapterModuleParam, assistantApiModuleParam, bibleComparisonApiEnumAdapterModuleParam, bibleComparisonApiModuleParam, cacheModuleParam, dashboardModuleParam, documentSharingApiModuleParam, documentsModuleParam, enumAdapterModuleParam, accountsApiEnumAdapterModuleParam, machineTranslationApiEnumAdapterModuleParam, mobileServicesApiEnumAdapterModuleParam, readingPlansApiV4EnumAdapterModuleParam, aiAssistantPanelEnumAdapterModuleParam, bibleStudyBuilderEnumAdapterModuleParam, bibleStudyHelpCenterEnumAdapterModuleParam, bibleStudyResourceCollectionPickerEnumAdapterModuleParam, bibleStudySearchPanelEnumAdapterModuleParam, homepageEnumAdapterModuleParam, readingPlanShareHostApiEnumAdapterModuleParam, xamarinDocumentSharingApiEnumAdapterModuleParam, xamarinHistoryApiEnumAdapterModuleParam, xamarinMobileNotesApiEnumAdapterModuleParam, xamarinMobileReaderApiEnumAdapterModuleParam, xamarinPassageListsApiEnumAdapterModuleParam, xamarinPrayersApiEnumAdapterModuleParam, xamarinReadingPlansApiEnumAdapterModuleParam, xamarinSermonsApiEnumAdapterModuleParam, flvuApiModuleParam, libraryAutoCompleteApiEnumAdapterModuleParam, libraryAutoCompleteModuleParam, libraryCatalogApiEnumAdapterModuleParam, libraryCatalogApiModuleParam, libraryReportsApiEnumAdapterModuleParam, libraryReportsApiModuleParam, libraryResourcesApiEnumAdapterModuleParam, libraryResourcesModuleParam, librarySearchApiEnumAdapterModuleParam, librarySearchApiModuleParam, logosMobileApiModuleParam, logosServicesModuleParam, mobileApiEnumAdapterModuleParam, coroutinesModuleParam, mobileServicesModuleParam, highlightingModuleParam, networkModuleParam, commonlogosNotificationModuleParam, notificationModuleParam, preferredResourceModuleParam, providesModuleParam, readingPlansApiV4ModuleParam, resourceCollectionsModuleParam, storeModuleParam, workManagerModuleParam);
    }

  }
}
