package com.solvolio.androidlogos;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.DefaultUserManager;
import com.solvolio.commonlogos.IUserManager;
import com.solvolio.commonlogos.LogosServicesModule;
import com.solvolio.commonlogos.LogosServicesModule_ProvideSettingsModelFactory;
import com.solvolio.commonlogos.ResourceRichTextSerializer;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.dashboard.DashboardModule;
import com.solvolio.commonlogos.dashboard.DashboardPreferences;
import com.solvolio.commonlogos.documents.DocumentCreator;
import com.solvolio.commonlogos.documents.DocumentManagerBase;
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.commonlogos.documents.DocumentsModule;
import com.solvolio.commonlogos.history.IHistoryManager;
import com.solvolio.commonlogos.onboarding.OnboardingManager;
import com.solvolio.commonlogos.onboarding.pricechange.SubscriptionPriceChangeNoticeProvider;
import com.solvolio.commonlogos.onboarding.tabsmissing.ITabsMissingModal;
import com.solvolio.commonlogos.onboarding.tabsmissing.TabsMissingModal;
import com.solvolio.commonlogos.prayers.model.PrayersDao;
import com.solvolio.commonlogos.readingplan.ReadingPlanBootReceiver;
import com.solvolio.commonlogos.readingplan.ReadingPlanSyncTrigger;
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionsModule;
import com.solvolio.commonlogos.search.suggestions.SavedSearches;
import com.solvolio.commonlogos.sermons.models.EnumAdapterModule;
import com.solvolio.contentexport.ContentExportEngineImpl;
import com.solvolio.core.android.network.NetworkModule;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountsRepo;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.accounts.models.Credentials;
import com.solvolio.data.cache.CacheModule;
import com.solvolio.data.favorites.FavoritesRepo;
import com.solvolio.data.favorites.FavoritesRepository;
import com.solvolio.data.history.HistoryRepo;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.data.infrastructure.injection.coroutines.Module_DispatcherInputOutputFactory;
import com.solvolio.data.infrastructure.workmanager.WorkManagerModule;
import com.solvolio.data.insights.InsightsRepo;
import com.solvolio.data.insights.keyvalue.InsightsPreferences;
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
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiClient;
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiModule;
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiModule_BindClientFactory;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule;
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApiClient;
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApiModule;
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApiModule_BindClientFactory;
import com.solvolio.data.network.libraryresourcesapi.adapters.LibraryResourcesApiEnumAdapterModule;
import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesModule;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiModule;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule;
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule;
import com.solvolio.data.network.ordersservice.OrdersService;
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Module;
import com.solvolio.data.notifications.NotificationModule;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.data.store.StoreModule;
import com.solvolio.data.tracking.documents.NewDocumentTracker;
import com.solvolio.data.xamarin.documentsharingapi.client.DocumentSharingApi;
import com.solvolio.data.xamarin.mobilenotesapi.client.MobileNotesApi;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient;
import com.solvolio.data.xamarin.passagelistsapi.client.PassageListsApi;
import com.solvolio.data.xamarin.prayersapi.client.PrayersApi;
import com.solvolio.data.xamarin.readingplansapiv4.client.LocalReadingPlansApiV4Client;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.KeyLinkManager;
import com.solvolio.digitallibrary.LibraryCatalog;
import com.solvolio.digitallibrary.LicenseManager;
import com.solvolio.digitallibrary.PaddingUserVisualFilter;
import com.solvolio.digitallibrary.ProvidesModule;
import com.solvolio.digitallibrary.ReferenceDetector;
import com.solvolio.digitallibrary.resource.preferred.PreferredResourceModule;
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager;
import com.solvolio.digitallibrary.visualmarkup.notes.NotesUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.BibleStudyUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.SermonUserVisualFilter;
import com.solvolio.main.MainDialogNavigator;
import com.solvolio.main.MainTabNavigator;
import com.solvolio.richtext.RichTextSerializer;
import com.solvolio.utility.injection.CommonLogosServiceModule_BindsKeyLinkManagerFactory;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvideUserManagerFactory;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvideXamarinFactory;
import com.solvolio.utility.injection.NetworkingModule_Companion_OauthConsumerFactory;
import com.solvolio.utility.reporting.CrashlyticsCrashReportManager;
import com.solvolio.workspace.IWorksheetSectionManager;
import com.solvolio.workspace.WorksheetSectionManager;
import com.squareup.moshi.Moshi;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class DaggerLogosApp_HiltComponents_SingletonC {

  private static final class SingletonCImpl extends LogosApp_HiltComponents.SingletonC {
    Provider<AccountsRepo> accountsRepoProvider;

    Provider<AuthenticationAuthority> authenticationAuthorityProvider;

    Provider<BibleStudyUserVisualFilter> bibleStudyUserVisualFilterProvider;

    Provider<ITabsMissingModal> bindTabsMissingModalProvider;

    Provider<IWorksheetSectionManager> bindWorksheetSectionManagerProvider;

    Provider<ContentExportEngineImpl> contentExportEngineImplProvider;

    Provider<CrashlyticsCrashReportManager> crashlyticsCrashReportManagerProvider;

    Provider<DashboardPreferences> dashboardPreferencesProvider;

    Provider<DefaultSettingsModel> defaultSettingsModelProvider;

    Provider<DefaultUserManager> defaultUserManagerProvider;

    Provider<DocumentSharingApi> documentSharingApiProvider;

    Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

    Provider<FavoritesRepo> favoritesRepoProvider;

    Provider<HistoryRepo> historyRepoProvider;

    Provider<InsightsPreferences> insightsPreferencesProvider;

    Provider<InsightsRepo> insightsRepoProvider;

    Provider<KeyLinkManager> keyLinkManagerProvider;

    Provider<LibraryCatalog> libraryCatalogProvider;

    Provider<LicenseManager> licenseManagerProvider;

    Provider<LocalReadingPlansApiV4Client> localReadingPlansApiV4ClientProvider;

    Provider<MainDialogNavigator> mainDialogNavigatorProvider;

    Provider<MainTabNavigator> mainTabNavigatorProvider;

    Provider<MobileReaderApi> mobileReaderApiProvider;

    Provider<NewDocumentTracker> newDocumentTrackerProvider;

    Provider<NotesUserVisualFilter> notesUserVisualFilterProvider;

    Provider<OnboardingManager> onboardingManagerProvider;

    Provider<OrdersService> ordersServiceProvider;

    Provider<PaddingUserVisualFilter> paddingUserVisualFilterProvider;

    Provider<PassageListsApi> passageListsApiProvider;

    Provider<PrayersApi> prayersApiProvider;

    Provider<PrayersDao> prayersDaoProvider;

    Provider<DocumentManagerBase> provideDocumentManagerProvider;

    Provider<IHistoryManager> provideHistoryManagerProvider;

    Provider<Moshi> provideMoshiProvider;

    Provider<ISharedProductConfiguration> provideSharedProductConfigurationProvider;

    Provider<ReadingPlanSyncTrigger> readingPlanSyncTriggerProvider;

    Provider<ReadingPlanUserVisualFilter> readingPlanUserVisualFilterProvider;

    Provider<SavedSearches> savedSearchesProvider;

    Provider<SermonUserVisualFilter> sermonUserVisualFilterProvider;

    Provider<SubscriptionPriceChangeNoticeProvider> subscriptionPriceChangeNoticeProvider;

    Provider<TabsMissingModal> tabsMissingModalProvider;

    Provider<WorksheetSectionManager> worksheetSectionManagerProvider;

    /**
     * Passed to every SwitchingProvider so it can read this component's provider fields and module
     * fields when it builds a binding.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Kept so that dispatcherInputOutput can be asked of this module instance at call time, as
     * mobileNotesApi() does.
     */
    private final com.solvolio.data.infrastructure.injection.coroutines.Module module2;

    /**
     * Kept for settingsModel(), which passes it to provideSettingsModel on every call.
     */
    private final LogosServicesModule logosServicesModule;

    /**
     * Kept for libraryCatalogClient(), which passes it to bindClient on every call.
     */
    private final LibraryCatalogApiModule libraryCatalogApiModule;

    /**
     * Kept for libraryReportsClient(), which passes it to bindClient on every call.
     */
    private final LibraryReportsApiModule libraryReportsApiModule;

    // Each number selects the binding that SwitchingProvider builds.
    private void initialize5(final AccountsApiModule accountsApiModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final AssistantApiEnumAdapterModule assistantApiEnumAdapterModuleParam,
        final AssistantApiModule assistantApiModuleParam,
        final BibleComparisonApiEnumAdapterModule bibleComparisonApiEnumAdapterModuleParam,
        final BibleComparisonApiModule bibleComparisonApiModuleParam, final CacheModule cacheModuleParam,
        final DashboardModule dashboardModuleParam,
        final DocumentSharingApiModule documentSharingApiModuleParam,
        final DocumentsModule documentsModuleParam, final EnumAdapterModule enumAdapterModuleParam,
        final com.solvolio.data.network.accountsapi.adapters.EnumAdapterModule enumAdapterModuleParam2,
        final com.solvolio.data.network.machinetranslationapi.v1.adapters.EnumAdapterModule enumAdapterModuleParam3,
        final com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule enumAdapterModuleParam4,
        final com.solvolio.data.network.readingplansapiv4.adapters.EnumAdapterModule enumAdapterModuleParam5,
        final com.solvolio.data.webcomponent.aiassistantpanel.adapters.EnumAdapterModule enumAdapterModuleParam6,
        final com.solvolio.data.webcomponent.biblestudybuilder.adapters.EnumAdapterModule enumAdapterModuleParam7,
        final com.solvolio.data.webcomponent.biblestudyhelpcenter.adapters.EnumAdapterModule enumAdapterModuleParam8,
        final com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters.EnumAdapterModule enumAdapterModuleParam9,
        final com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule enumAdapterModuleParam10,
        final com.solvolio.data.webcomponent.homepage.adapters.EnumAdapterModule enumAdapterModuleParam11,
        final com.solvolio.data.webcomponent.readingplansharehostapi.adapters.EnumAdapterModule enumAdapterModuleParam12,
        final com.solvolio.data.xamarin.documentsharingapi.adapters.EnumAdapterModule enumAdapterModuleParam13,
        final com.solvolio.data.xamarin.historyapi.adapters.EnumAdapterModule enumAdapterModuleParam14,
        final com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule enumAdapterModuleParam15,
        final com.solvolio.data.xamarin.mobilereaderapi.adapters.EnumAdapterModule enumAdapterModuleParam16,
        final com.solvolio.data.xamarin.passagelistsapi.adapters.EnumAdapterModule enumAdapterModuleParam17,
        final com.solvolio.data.xamarin.prayersapi.adapters.EnumAdapterModule enumAdapterModuleParam18,
        final com.solvolio.data.xamarin.readingplansapi.adapters.EnumAdapterModule enumAdapterModuleParam19,
        final com.solvolio.data.xamarin.sermonsapi.adapters.EnumAdapterModule enumAdapterModuleParam20,
        final FlvuApiModule flvuApiModuleParam,
        final LibraryAutoCompleteApiEnumAdapterModule libraryAutoCompleteApiEnumAdapterModuleParam,
        final LibraryAutoCompleteModule libraryAutoCompleteModuleParam,
        final LibraryCatalogApiEnumAdapterModule libraryCatalogApiEnumAdapterModuleParam,
        final LibraryCatalogApiModule libraryCatalogApiModuleParam,
        final LibraryReportsApiEnumAdapterModule libraryReportsApiEnumAdapterModuleParam,
        final LibraryReportsApiModule libraryReportsApiModuleParam,
        final LibraryResourcesApiEnumAdapterModule libraryResourcesApiEnumAdapterModuleParam,
        final LibraryResourcesModule libraryResourcesModuleParam,
        final LibrarySearchApiEnumAdapterModule librarySearchApiEnumAdapterModuleParam,
        final LibrarySearchApiModule librarySearchApiModuleParam,
        final LogosMobileApiModule logosMobileApiModuleParam,
        final LogosServicesModule logosServicesModuleParam,
        final MobileApiEnumAdapterModule mobileApiEnumAdapterModuleParam,
        final com.solvolio.data.infrastructure.injection.coroutines.Module moduleParam,
        final com.solvolio.data.network.mobileservicesapi.client.Module moduleParam2,
        final com.solvolio.documents.contracts.highlighting.Module moduleParam3,
        final NetworkModule networkModuleParam,
        final com.solvolio.commonlogos.notification.NotificationModule notificationModuleParam,
        final NotificationModule notificationModuleParam2,
        final PreferredResourceModule preferredResourceModuleParam, final ProvidesModule providesModuleParam,
        final ReadingPlansApiV4Module readingPlansApiV4ModuleParam,
        final ResourceCollectionsModule resourceCollectionsModuleParam, final StoreModule storeModuleParam,
        final WorkManagerModule workManagerModuleParam) {
      // DoubleCheck makes each binding lazy and scoped. Nothing is built here, only on the first
      // get(), and later gets return that same instance, including under concurrent calls. Because
      // construction is deferred, assigning these fields in this order does not by itself build
      // anything. Every field a SwitchingProvider reads must still be assigned before the first
      // get() that reaches it.
      mainTabNavigatorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 96));
      subscriptionPriceChangeNoticeProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 97));
      // Id 95 is assigned after 96 and 97. The order of the ids and the order of the assignments
      // are separate, so keep each field paired with its number when reordering.
      onboardingManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 95));
      provideHistoryManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 98));
      dashboardPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 99));
      prayersApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 100));
      prayersDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 101));
      documentSharingApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 102));
      savedSearchesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 103));
      passageListsApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 104));
      localReadingPlansApiV4ClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 105));
      readingPlanSyncTriggerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 106));
      // The same SwitchingProvider, id 107, is stored twice. bindTabsMissingModalProvider wraps it
      // in DoubleCheck, so ITabsMissingModal resolves to one cached instance.
      // tabsMissingModalProvider keeps the bare provider, so this class adds no caching to it.
      // Anything injected with the concrete TabsMissingModal through that field may get a
      // different object than ITabsMissingModal users get.
      bindTabsMissingModalProvider = DoubleCheck.provider(tabsMissingModalProvider = new SwitchingProvider<>(singletonCImpl, 107));
      mainDialogNavigatorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 108));
      ordersServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 109));
      // Same pattern as id 107: bindWorksheetSectionManagerProvider caches the
      // IWorksheetSectionManager binding, while worksheetSectionManagerProvider holds the bare id
      // 110 provider with no caching here.
      bindWorksheetSectionManagerProvider = DoubleCheck.provider(worksheetSectionManagerProvider = new SwitchingProvider<>(singletonCImpl, 110));
      insightsPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 112));
      insightsRepoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 111));
      contentExportEngineImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 113));
    }

    @Override
    public void injectLogosApp(LogosApp logosApp) {
      // Delegates to injectLogosApp2, which sets the members on the given instance. It does not
      // return a new object.
      injectLogosApp2(logosApp);
    }

    @Override
    public FavoritesRepository favoritesRepository() {
      // Typed as the FavoritesRepository interface but backed by the single cached FavoritesRepo,
      // so every caller shares one instance.
      return favoritesRepoProvider.get();
    }

    @Override
    public void injectReadingPlanBootReceiver(ReadingPlanBootReceiver readingPlanBootReceiver) {
      // Delegates to injectReadingPlanBootReceiver2 for the receiver instance that is passed in.
      injectReadingPlanBootReceiver2(readingPlanBootReceiver);
    }

    @Override
    public AccountsRepository accountsRepository() {
      // All callers share the one cached AccountsRepo, which is also the instance given to
      // VisualFilterManager.
      return accountsRepoProvider.get();
    }

    @Override
    public AccountKeyValueStore accountKeyValueStore() {
      return accountKeyValueManager();
    }

    @Override
    public AuthenticationAuthority authenticationAuthority() {
      return authenticationAuthorityProvider.get();
    }

    @Override
    public Moshi moshi() {
      // Every consumer of Moshi through this component, including mobileNotesApi(), shares this
      // one instance.
      return provideMoshiProvider.get();
    }

    @Override
    public Credentials consumerCredentials() {
      // Not cached. The credentials are rebuilt from the singleton product configuration on every
      // call.
      return NetworkingModule_Companion_OauthConsumerFactory.oauthConsumer(provideSharedProductConfigurationProvider.get());
    }

    @Override
    public LibraryCatalogApiClient libraryCatalogClient() {
      // The module's bindClient receives a fresh default client on each call, so no single
      // LibraryCatalogApiClient is kept here.
      return LibraryCatalogApiModule_BindClientFactory.bindClient(libraryCatalogApiModule, defaultLibraryCatalogApiClient());
    }

    @Override
    public LibraryReportsApiClient libraryReportsClient() {
      // As with the catalog client, this goes through the module with a new default client on each
      // call.
      return LibraryReportsApiModule_BindClientFactory.bindClient(libraryReportsApiModule, defaultLibraryReportsApiClient());
    }

    @Override
    public ISharedProductConfiguration productConfiguration() {
      // The same cached configuration also feeds consumerCredentials() and visualFilterManager().
      return provideSharedProductConfigurationProvider.get();
    }

    @Override
    public MobileReaderApiClient mobileReaderClient() {
      // Unscoped: a new wrapper on every call, around the single MobileReaderApi instance.
      return new MobileReaderApiClient(mobileReaderApiProvider.get());
    }

    @Override
    public MobileNotesApi mobileNotesApi() {
      // A new MobileNotesApi on every call. The Moshi and crash-report manager are the shared
      // cached instances. The dispatcher is asked of module2 again on each call.
      return new MobileNotesApi(CommonLogosServiceModule_ProvideXamarinFactory.provideXamarin(), provideMoshiProvider.get(), crashlyticsCrashReportManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(module2));
    }

    @Override
    public IKeyLinkManager keyLinkManager() {
      // The module method runs on each call over the single cached KeyLinkManager.
      return CommonLogosServiceModule_BindsKeyLinkManagerFactory.bindsKeyLinkManager(keyLinkManagerProvider.get());
    }

    @Override
    public ILibraryCatalog libraryCatalog() {
      // All callers share the one cached LibraryCatalog.
      return libraryCatalogProvider.get();
    }

    @Override
    public ReferenceDetector referenceDetector() {
      // Calls mobileReaderClient() rather than a cached client, so every ReferenceDetector gets
      // its own MobileReaderApiClient. All of those clients wrap the one cached MobileReaderApi.
      return new ReferenceDetector(mobileReaderClient());
    }

    @Override
    public ResourceRichTextSerializer resourceRichTextSerializer() {
      // A new serializer on each call, over whatever iDataTypeManager() returns.
      return new ResourceRichTextSerializer(iDataTypeManager());
    }

    @Override
    public RichTextSerializer richTextSerializer() {
      // Same as resourceRichTextSerializer(): one new instance per call.
      return new RichTextSerializer(iDataTypeManager());
    }

    @Override
    public SettingsModel settingsModel() {
      // Goes through the module's provideSettingsModel on every call. defaultSettingsModel() below
      // skips the module and returns the cached DefaultSettingsModel directly, so the two
      // accessors can return different objects.
      return LogosServicesModule_ProvideSettingsModelFactory.provideSettingsModel(logosServicesModule, defaultSettingsModelProvider.get());
    }

    @Override
    public DefaultSettingsModel defaultSettingsModel() {
      // Returns the cached instance as is, without the module step that settingsModel() applies.
      return defaultSettingsModelProvider.get();
    }

    @Override
    public ILicenseManager licenseManager() {
      // The same cached LicenseManager is handed to VisualFilterManager.
      return licenseManagerProvider.get();
    }

    @Override
    public DocumentCreator documentCreator() {
      // A new DocumentCreator on each call. The tracker and document manager it wraps are the
      // shared cached instances.
      return new DocumentCreator(newDocumentTrackerProvider.get(), provideDocumentManagerProvider.get());
    }

    @Override
    public DocumentSyncChangeNotifier documentSyncChangeNotifier() {
      // All callers share one notifier, so every caller sees the same notifier instance.
      return documentSyncChangeNotifierProvider.get();
    }

    @Override
    public VisualFilterManager visualFilterManager() {
      // The five visual filters go in as Provider objects, not instances. None of them is built
      // until VisualFilterManager calls get on one, and each get returns that filter's single
      // DoubleCheck-cached instance. The accounts repo, product configuration and license manager
      // are resolved right away, so building the manager creates those three singletons if they do
      // not exist yet.
      return new VisualFilterManager(bibleStudyUserVisualFilterProvider, sermonUserVisualFilterProvider, notesUserVisualFilterProvider, paddingUserVisualFilterProvider, readingPlanUserVisualFilterProvider, accountsRepoProvider.get(), provideSharedProductConfigurationProvider.get(), licenseManagerProvider.get());
    }

    @Override
    public IUserManager userManager() {
      // The module's provideUserManager runs on every call. Only the DefaultUserManager passed in
      // is cached.
      return CommonLogosServiceModule_ProvideUserManagerFactory.provideUserManager(defaultUserManagerProvider.get());
    }

    @Override
    public HistoryRepository historyRepository() {
      // All callers share the one cached HistoryRepo.
      return historyRepoProvider.get();
    }

    @Override
    public ReadingPlansRepository readingPlansRepository() {
      return readingPlansRepo();
    }
  }
}
