package com.solvolio.androidlogos;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.solvolio.commonlogos.LogosServicesModule;
import com.solvolio.commonlogos.dashboard.DashboardModule;
import com.solvolio.commonlogos.documents.DocumentsModule;
import com.solvolio.commonlogos.licensing.FreeLicenseUnlocker;
import com.solvolio.commonlogos.moremenu.DefaultMoreMenuStringRenderer;
import com.solvolio.commonlogos.onboarding.DefaultOnboardingStrings;
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionsModule;
import com.solvolio.commonlogos.search.suggestions.SearchAutoCompleter;
import com.solvolio.commonlogos.sermons.models.EnumAdapterModule;
import com.solvolio.commonlogos.wordlookup.model.LocalWordLookup;
import com.solvolio.commonlogos.wordlookup.presenter.FactbookDataFactory;
import com.solvolio.commonlogos.wordlookup.presenter.WordDataFactory;
import com.solvolio.contentexport.ContentExportEngine;
import com.solvolio.contentexport.ContentExportEngineImpl;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.core.android.network.NetworkModule;
import com.solvolio.core.utility.DefaultAppVersionProvider;
import com.solvolio.core.utility.DefaultListFormatter;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountsRepo;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.cache.CacheModule;
import com.solvolio.data.infrastructure.injection.coroutines.Module_DispatcherInputOutputFactory;
import com.solvolio.data.infrastructure.workmanager.WorkManagerModule;
import com.solvolio.data.insights.keyvalue.InsightsKeyValueManager;
import com.solvolio.data.library.LibraryRepo;
import com.solvolio.data.network.accountsapi.client.AccountsApiModule;
import com.solvolio.data.network.assistantapi.adapters.AssistantApiEnumAdapterModule;
import com.solvolio.data.network.assistantapi.client.AssistantApiModule;
import com.solvolio.data.network.biblecomparisonapi.adapters.BibleComparisonApiEnumAdapterModule;
import com.solvolio.data.network.biblecomparisonapi.client.BibleComparisonApiModule;
import com.solvolio.data.network.documentsharingapi.client.DocumentSharingApiModule;
import com.solvolio.data.network.flvuapi.client.FlvuApiClient;
import com.solvolio.data.network.flvuapi.client.FlvuApiModule;
import com.solvolio.data.network.flvuapi.client.FlvuApiModule_BindClientFactory;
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
import com.solvolio.data.network.machinetranslationapi.v1.client.MachineTranslationApiClient;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule;
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule;
import com.solvolio.data.network.popularquotes.client.PopularQuotesApi;
import com.solvolio.data.network.popularquotes.client.PopularQuotesApiClient;
import com.solvolio.data.network.proclaimsync.client.ProclaimSyncApi;
import com.solvolio.data.network.proclaimsync.client.ProclaimSyncApiClient;
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Module;
import com.solvolio.data.notifications.NotificationModule;
import com.solvolio.data.search.InlineSearchRepo;
import com.solvolio.data.store.StoreModule;
import com.solvolio.data.store.google.GooglePurchaseListener;
import com.solvolio.data.store.google.GoogleStoreRepository;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.data.tracking.ReaderSuiteAppTracker;
import com.solvolio.data.tracking.plugins.Clock;
import com.solvolio.data.tracking.plugins.DelaySendAmplitudePlugin;
import com.solvolio.data.xamarin.MobileReaderCaller;
import com.solvolio.data.xamarin.historyapi.client.HistoryApi;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;
import com.solvolio.digitallibrary.DefaultToolInfoMapper;
import com.solvolio.digitallibrary.LibraryCatalog;
import com.solvolio.digitallibrary.LicenseManager;
import com.solvolio.digitallibrary.ProvidesModule;
import com.solvolio.digitallibrary.resource.preferred.PreferredResourceModule;
import com.solvolio.digitallibrary.resource.summary.ArticleSummaryFeatureGate;
import com.solvolio.insights.InsightsControl;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidesContentExportEngineFactory;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidesPopularQuotesApiFactory;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidesProclaimSyncApiFactory;
import com.solvolio.utility.reporting.CrashlyticsCrashReportManager;
import com.solvolio.workspace.ActivePanelManager;
import com.solvolio.workspace.IActivePanelManager;
import com.squareup.moshi.Moshi;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

/**
 * Holder of the singleton component; one SingletonCImpl serves every injection request routed
 * through it for as long as it lives.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {

  /**
   * Each provider field sets its binding's lifetime. DoubleCheck wrappers keep one instance for
   * the component's life. SingleCheck wrappers cache without locking. Bare SwitchingProviders
   * build a new object on every get().
   */
  private static final class SingletonCImpl extends LogosApp_HiltComponents.SingletonC {

    private final ApplicationContextModule applicationContextModule;

    /**
     * Handed to every SwitchingProvider so it can call back into this component's fields and
     * factory methods when get() runs; nothing is built during initialize itself.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Unscoped: each get() builds a new AccountsRepo.
     */
    Provider<AccountsRepo> accountsRepoProvider;

    Provider<FreeLicenseUnlocker> freeLicenseUnlockerProvider;

    Provider<InsightsControl> insightsControlProvider;

    Provider<MobileReaderCaller.Factory> factoryProvider;

    Provider<MobileReaderApi> mobileReaderApiProvider;

    Provider<CrashlyticsCrashReportManager> crashlyticsCrashReportManagerProvider;

    Provider<PendingPurchasesParams> providePendingPurchasesParamsProvider;

    Provider<DelaySendAmplitudePlugin.Factory> factoryProvider2;

    Provider<GoogleStoreRepository> googleStoreRepositoryProvider;

    Provider<BillingClient> provideBillingClientProvider;

    Provider<Clock> provideClockProvider;

    Provider<ReaderSuiteAppTracker> readerSuiteAppTrackerProvider;

    Provider<GooglePurchaseListener> googlePurchaseListenerProvider;

    Provider<LicenseManager> licenseManagerProvider;

    Provider<LibraryCatalog> libraryCatalogProvider;

    Provider<HistoryApi> historyApiProvider;

    Provider<SyncManagerBase> provideSyncManagerProvider;

    Provider<ISharedProductConfiguration> provideSharedProductConfigurationProvider;

    Provider<Moshi> provideMoshiProvider;

    Provider<AuthenticationAuthority> authenticationAuthorityProvider;

    Provider<INetworkConnectivityMonitor> providesNetworkMonitorProvider;

    Provider<ActivePanelManager> activePanelManagerProvider;

    Provider<ContentExportEngineImpl> contentExportEngineImplProvider;

    Provider<IActivePanelManager> bindActivePanelManagerProvider;

    private final FlvuApiModule flvuApiModule;

    private final com.solvolio.data.infrastructure.injection.coroutines.Module module2;

    /**
     * Every provider field must be assigned here before the first get() on any of them, because
     * SwitchingProviders read sibling fields only at call time.
     */
    private void initialize(final AccountsApiModule accountsApiModuleParam,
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
      // The integer given to each SwitchingProvider selects which binding it builds. It must stay
      // in step with the dispatch on that number, or get() hands back an object of the wrong type
      // that fails with a ClassCastException at the use site.
      this.provideMoshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(singletonCImpl, 2));
      this.authenticationAuthorityProvider = DoubleCheck.provider(new SwitchingProvider<AuthenticationAuthority>(singletonCImpl, 3));
      // Not memoized, unlike Moshi and AuthenticationAuthority above, so two consumers never share
      // an AccountsRepo.
      this.accountsRepoProvider = new SwitchingProvider<AccountsRepo>(singletonCImpl, 1);
      this.provideSharedProductConfigurationProvider = new SwitchingProvider<ISharedProductConfiguration>(singletonCImpl, 4);
      this.provideSyncManagerProvider = new SwitchingProvider<SyncManagerBase>(singletonCImpl, 6);
      this.providesNetworkMonitorProvider = DoubleCheck.provider(new SwitchingProvider<INetworkConnectivityMonitor>(singletonCImpl, 7));
      this.crashlyticsCrashReportManagerProvider = DoubleCheck.provider(new SwitchingProvider<CrashlyticsCrashReportManager>(singletonCImpl, 10));
      // SingleCheck caches after the first call but takes no lock, so threads racing on the first
      // get() may each receive their own factory.
      this.factoryProvider = SingleCheck.provider(new SwitchingProvider<MobileReaderCaller.Factory>(singletonCImpl, 9));
      this.mobileReaderApiProvider = DoubleCheck.provider(new SwitchingProvider<MobileReaderApi>(singletonCImpl, 8));
      // Placeholder for a binding that providers created before its real one may depend on. get()
      // on it throws until setDelegate runs below, so nothing may be resolved between here and
      // that call.
      this.googlePurchaseListenerProvider = new DelegateFactory<GooglePurchaseListener>();
      this.providePendingPurchasesParamsProvider = DoubleCheck.provider(new SwitchingProvider<PendingPurchasesParams>(singletonCImpl, 15));
      this.provideBillingClientProvider = DoubleCheck.provider(new SwitchingProvider<BillingClient>(singletonCImpl, 14));
      this.provideClockProvider = DoubleCheck.provider(new SwitchingProvider<Clock>(singletonCImpl, 18));
      this.factoryProvider2 = SingleCheck.provider(new SwitchingProvider<DelaySendAmplitudePlugin.Factory>(singletonCImpl, 17));
      this.readerSuiteAppTrackerProvider = DoubleCheck.provider(new SwitchingProvider<ReaderSuiteAppTracker>(singletonCImpl, 16));
      // Same placeholder scheme as the purchase listener, for LicenseManager.
      this.licenseManagerProvider = new DelegateFactory<LicenseManager>();
      // Created while both placeholders are still unset; this works only because construction
      // waits until get().
      this.googleStoreRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<GoogleStoreRepository>(singletonCImpl, 13));
      // Close the dependency cycles opened by the delegate factories above
      DelegateFactory.setDelegate(googlePurchaseListenerProvider, DoubleCheck.provider(new SwitchingProvider<GooglePurchaseListener>(singletonCImpl, 12)));
      // A DelegateFactory takes one delegate; a second setDelegate call throws. The DoubleCheck
      // inside means all holders of the placeholder share a single LicenseManager.
      DelegateFactory.setDelegate(licenseManagerProvider, DoubleCheck.provider(new SwitchingProvider<LicenseManager>(singletonCImpl, 11)));
      // Assigned after both placeholders are closed, so this and the providers after it need no
      // placeholder of their own.
      this.libraryCatalogProvider = DoubleCheck.provider(new SwitchingProvider<LibraryCatalog>(singletonCImpl, 5));
      // Unscoped: a new FreeLicenseUnlocker per get().
      this.freeLicenseUnlockerProvider = new SwitchingProvider<FreeLicenseUnlocker>(singletonCImpl, 0);
      this.insightsControlProvider = DoubleCheck.provider(new SwitchingProvider<InsightsControl>(singletonCImpl, 21));
      this.historyApiProvider = DoubleCheck.provider(new SwitchingProvider<HistoryApi>(singletonCImpl, 23));
      // Unscoped on its own, so injecting the concrete ActivePanelManager type yields a new
      // instance each time.
      this.activePanelManagerProvider = new SwitchingProvider<ActivePanelManager>(singletonCImpl, 24);
      // The interface binding wraps that same unscoped provider in DoubleCheck. Every
      // IActivePanelManager consumer therefore shares one instance, which differs from any
      // obtained through the concrete type. The raw cast is needed because
      // Provider<ActivePanelManager> is not a Provider<IActivePanelManager> to the type checker.
      this.bindActivePanelManagerProvider = DoubleCheck.provider((Provider) activePanelManagerProvider);
    }

    /**
     * Builds a new default client on every call and passes it through the module's bind method,
     * which fixes the returned type as FlvuApiClient.
     */
    FlvuApiClient flvuApiClient() {
      return FlvuApiModule_BindClientFactory.bindClient(flvuApiModule, defaultFlvuApiClient());
    }

    /**
     * Both API clients are built fresh for each completer; none is shared between calls.
     */
    SearchAutoCompleter searchAutoCompleter() {
      return new SearchAutoCompleter(libraryAutoCompleteApiClient(), librarySearchApiClient());
    }

    LibraryRepo libraryRepo() {
      return new LibraryRepo(libraryResourcesApi(), mobileApiClient());
    }

    MachineTranslationApiClient machineTranslationApiClient() {
      return new MachineTranslationApiClient(retrofitBuilder());
    }

    /**
     * New repo per call. Moshi is the shared instance, while the IO dispatcher is requested from
     * module2 on each call.
     */
    InlineSearchRepo inlineSearchRepo() {
      return new InlineSearchRepo(cacheRepository(), provideMoshiProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(module2));
    }

    ArticleSummaryFeatureGate articleSummaryFeatureGate() {
      // Reads the LicenseManager placeholder, so this must not run before initialize has set its
      // delegate. Each call also gets its own AccountsRepo.
      return new ArticleSummaryFeatureGate(accountsRepoProvider.get(), licenseManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(module2));
    }

    DefaultToolInfoMapper defaultToolInfoMapper() {
      // The helpers built from the application Context are new on each call; they hold no
      // reference to any activity.
      return new DefaultToolInfoMapper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    LocalWordLookup localWordLookup() {
      return new LocalWordLookup(iDataTypeManager());
    }

    /**
     * Each call builds its own LocalWordLookup chain rather than reusing one.
     */
    WordDataFactory wordDataFactory() {
      return new WordDataFactory(localWordLookup());
    }

    InsightsKeyValueManager insightsKeyValueManager() {
      return new InsightsKeyValueManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), Module_DispatcherInputOutputFactory.dispatcherInputOutput(module2), provideMoshiProvider.get());
    }

    ContentExportEngine contentExportEngine() {
      return CommonLogosServiceModule_ProvidesContentExportEngineFactory.providesContentExportEngine(contentExportEngineImplProvider.get());
    }

    FactbookDataFactory factbookDataFactory() {
      // Mixes shared singletons (reader API, catalog, license manager) with a report client and
      // serializer built fresh for this factory.
      return new FactbookDataFactory(mobileReaderApiProvider.get(), libraryReportsClient(), libraryCatalogProvider.get(), richTextSerializer(), licenseManagerProvider.get());
    }

    DefaultListFormatter defaultListFormatter() {
      return new DefaultListFormatter(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    DefaultAppVersionProvider defaultAppVersionProvider() {
      return new DefaultAppVersionProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    DefaultMoreMenuStringRenderer defaultMoreMenuStringRenderer() {
      return new DefaultMoreMenuStringRenderer(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    DefaultOnboardingStrings defaultOnboardingStrings() {
      return new DefaultOnboardingStrings(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    PopularQuotesApiClient popularQuotesApiClient() {
      // Each call builds a new client around the shared Moshi and a freshly built AccountsRepo.
      return new PopularQuotesApiClient(noHeadersOkHttpClient(), accountsRepoProvider.get(), network(), provideMoshiProvider.get());
    }

    PopularQuotesApi popularQuotesApi() {
      // Exposed through the PopularQuotesApi type; every call yields a separate client, not a
      // shared one.
      return CommonLogosServiceModule_ProvidesPopularQuotesApiFactory.providesPopularQuotesApi(popularQuotesApiClient());
    }

    ProclaimSyncApiClient proclaimSyncApiClient() {
      // Same construction as the popular-quotes client, with the Moshi and AccountsRepo arguments
      // in a different order.
      return new ProclaimSyncApiClient(noHeadersOkHttpClient(), provideMoshiProvider.get(), accountsRepoProvider.get(), network());
    }

    ProclaimSyncApi proclaimSyncApi() {
      // Exposed through the ProclaimSyncApi type; a new client per call.
      return CommonLogosServiceModule_ProvidesProclaimSyncApiFactory.providesProclaimSyncApi(proclaimSyncApiClient());
    }
  }
}
