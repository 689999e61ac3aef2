package com.solvolio.androidlogos;
import androidx.work.WorkerParameters;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.lansavio.readingplanmarkers.ReadingPlanMarkerKind;
import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.account.authportal.AuthTabSupport;
import com.solvolio.aiassistant.AiAssistantPanelArguments;
import com.solvolio.citation.CitationEngineImpl;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.DefaultUserManager;
import com.solvolio.commonlogos.LogosServicesModule_ProvideHistoryManagerFactory;
import com.solvolio.commonlogos.LogosServicesModule_ProvideLogosCoreJniLibraryFactory;
import com.solvolio.commonlogos.LogosServicesModule_ProvideReadingPanelHistoryItemLoaderManagerFactory;
import com.solvolio.commonlogos.RegistrationManager;
import com.solvolio.commonlogos.app.AppFeatureAvailabilityChecker;
import com.solvolio.commonlogos.dashboard.DashboardPreferences;
import com.solvolio.commonlogos.documents.DocumentManagerBase;
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.commonlogos.documents.DocumentsModule_ProvideDocumentKindProviderFactory;
import com.solvolio.commonlogos.documents.IDotNetDocumentKindProvider;
import com.solvolio.commonlogos.history.LegacyHistoryDatabaseMigration;
import com.solvolio.commonlogos.history.LegacyHistoryMigration;
import com.solvolio.commonlogos.licensing.FreeLicenseUnlockWorker;
import com.solvolio.commonlogos.licensing.FreeLicenseUnlocker;
import com.solvolio.commonlogos.onboarding.OnboardingManager;
import com.solvolio.commonlogos.onboarding.pricechange.SubscriptionPriceChangeNoticeProvider;
import com.solvolio.commonlogos.platform.PlatformApi;
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager;
import com.solvolio.commonlogos.readingplan.ReadingPlanChangeObserver;
import com.solvolio.commonlogos.readingplan.ReadingPlanNotificationNavigator;
import com.solvolio.commonlogos.readingplan.ReadingPlanNotificationScheduler;
import com.solvolio.commonlogos.readingplan.ReadingPlanNotifier;
import com.solvolio.commonlogos.readingplan.ReadingPlanScheduleRefreshWorker;
import com.solvolio.commonlogos.readingplan.ReadingPlanShowNotificationWorker;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.core.android.network.NetworkModule_ProvidesNetworkMonitorFactory;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountsRepo;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.auth.PendingOAuthTransactionManager;
import com.solvolio.data.ai.usage.AiCreditsRepository;
import com.solvolio.data.cache.DeleteExpiredCacheWorker;
import com.solvolio.data.favorites.FavoritesRepo;
import com.solvolio.data.history.HistoryRepo;
import com.solvolio.data.infrastructure.injection.coroutines.Module_DispatcherDefaultFactory;
import com.solvolio.data.infrastructure.injection.coroutines.Module_DispatcherInputOutputFactory;
import com.solvolio.data.infrastructure.json.SerializationModule_ProvideMoshiFactory;
import com.solvolio.data.infrastructure.workmanager.WorkManagerOperations;
import com.solvolio.data.infrastructure.workmanager.WorkerFactory;
import com.solvolio.data.notifications.NotificationModule_BindNotificationRepositoryFactory;
import com.solvolio.data.notifications.NotificationRepo;
import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.data.notifications.PushNotificationWorker;
import com.solvolio.data.store.LogosStoreRepo;
import com.solvolio.data.store.PurchaseRetryWorker;
import com.solvolio.data.store.StoreModule_ProvideBillingClientFactory;
import com.solvolio.data.store.StoreModule_ProvidePendingPurchasesParamsFactory;
import com.solvolio.data.store.StoreTracker;
import com.solvolio.data.store.google.GooglePurchaseListener;
import com.solvolio.data.store.google.GoogleStoreRepository;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.data.sync.worker.BackgroundDocumentSyncWorker;
import com.solvolio.data.tracking.ReaderSuiteAppTracker;
import com.solvolio.data.tracking.documents.NewDocumentTracker;
import com.solvolio.data.tracking.plugins.Clock;
import com.solvolio.data.tracking.plugins.ClockModule_ProvideClockFactory;
import com.solvolio.data.tracking.plugins.DelaySendAmplitudePlugin;
import com.solvolio.data.xamarin.MobileReaderCaller;
import com.solvolio.data.xamarin.biblestudybuilderapi.client.BibleStudyBuilderApi;
import com.solvolio.data.xamarin.favoritesapi.client.FavoritesApi;
import com.solvolio.data.xamarin.historyapi.client.HistoryApi;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;
import com.solvolio.data.xamarin.notificationapi.client.NotificationApi;
import com.solvolio.data.xamarin.platformapi.service.PlatformApiCaller;
import com.solvolio.data.xamarin.proclaimapi.service.ProclaimApiCaller;
import com.solvolio.data.xamarin.readingplansapi.client.ReadingPlansApi;
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto;
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto;
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto;
import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi;
import com.solvolio.digitallibrary.IOpenResourceHelper;
import com.solvolio.digitallibrary.KeyLinkManager;
import com.solvolio.digitallibrary.LibraryCatalog;
import com.solvolio.digitallibrary.LibraryCatalogBroadcastReceiver;
import com.solvolio.digitallibrary.LicenseManager;
import com.solvolio.digitallibrary.PaddingUserVisualFilter;
import com.solvolio.digitallibrary.PaddingVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.clientownedobject.ClientOwnedObjectManager;
import com.solvolio.digitallibrary.visualmarkup.notes.NoteUpdateStream;
import com.solvolio.digitallibrary.visualmarkup.notes.NotesToolVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.notes.NotesUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanMarkupRenderer;
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.BibleStudyUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.BibleStudyVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.BibleStudyVisualFilterViewModel;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.SermonUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.SermonVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.SermonVisualFilterViewModel;
import com.solvolio.helpcenter.HelpCenterPanelArguments;
import com.solvolio.insights.InsightsControl;
import com.solvolio.main.MainTabNavigator;
import com.solvolio.main.NavBarInsetState;
import com.solvolio.notes.model.DefaultNoteDao;
import com.solvolio.notestool.NotesToolAnchorUpdater;
import com.solvolio.onboarding.appmode.AppModeMigration;
import com.solvolio.sermonsbiblestudies.BibleStudiesRepo;
import com.solvolio.sermonsbiblestudies.SermonsRepo;
import com.solvolio.store.StorefrontTelemetry;
import com.solvolio.utility.android.display.DefaultDisplay;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvideAuthenticationManagerFactory;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidePreferencesManagerFactory;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvideProclaimApiFactory;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvideSyncManagerFactory;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvideWorkspaceManagerFactory;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvideXamarinFactory;
import com.solvolio.utility.injection.ConfigurationModule_ProvideSharedProductConfigurationFactory;
import com.solvolio.utility.navigation.AiAssistantAppCommand;
import com.solvolio.utility.navigation.DefaultScreenNavigator;
import com.solvolio.utility.navigation.HelpCenterAppCommand;
import com.solvolio.utility.navigation.ReadingPlanManagerAppCommand;
import com.solvolio.utility.navigation.SermonManagerAppCommand;
import com.solvolio.utility.reporting.CrashlyticsCrashReportManager;
import com.solvolio.workspace.ActivePanelManager;
import com.solvolio.workspace.IActivePanelManager;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;
import com.solvolio.workspace.model.WorkspaceManager;
import com.solvolio.workspace.model.validator.WorksheetSettingsValidator;
import com.squareup.moshi.Moshi;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Holds the singleton-scoped object graph. Each binding is built by a case in SwitchingProvider
 * and reached through the Provider fields below.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {
  private static final class SingletonCImpl extends LogosApp_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final com.solvolio.data.infrastructure.injection.coroutines.Module module2;

    private final SingletonCImpl singletonCImpl = this;

    Provider<AccountsRepo> accountsRepoProvider;

    Provider<AppFeatureAvailabilityChecker> appFeatureAvailabilityCheckerProvider;

    Provider<AuthTabSupport> authTabSupportProvider;

    Provider<AuthenticationAuthority> authenticationAuthorityProvider;

    Provider<BibleStudiesRepo> bibleStudiesRepoProvider;

    Provider<BibleStudyBuilderApi> bibleStudyBuilderApiProvider;

    Provider<BibleStudyVisualFilter> bibleStudyVisualFilterProvider;

    Provider<BibleStudyVisualFilterViewModel> bibleStudyVisualFilterViewModelProvider;

    Provider<IActivePanelManager> bindActivePanelManagerProvider;

    Provider<NotificationRepository> bindNotificationRepositoryProvider;

    Provider<ClientOwnedObjectManager> clientOwnedObjectManagerProvider;

    Provider<CrashlyticsCrashReportManager> crashlyticsCrashReportManagerProvider;

    Provider<DefaultScreenNavigator> defaultScreenNavigatorProvider;

    Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

    Provider<MobileReaderCaller.Factory> factoryProvider;

    Provider<ReadingPlanMarkupRenderer.Factory> factoryProvider12;

    Provider<ReadingPlanVisualFilter.Factory> factoryProvider13;

    Provider<DelaySendAmplitudePlugin.Factory> factoryProvider2;

    Provider<AiAssistantAppCommand.Factory> factoryProvider3;

    Provider<HelpCenterAppCommand.Factory> factoryProvider4;

    Provider<FavoritesApi> favoritesApiProvider;

    Provider<FavoritesRepo> favoritesRepoProvider;

    Provider<FreeLicenseUnlocker> freeLicenseUnlockerProvider;

    Provider<GooglePurchaseListener> googlePurchaseListenerProvider;

    Provider<GoogleStoreRepository> googleStoreRepositoryProvider;

    Provider<HistoryApi> historyApiProvider;

    Provider<HistoryRepo> historyRepoProvider;

    Provider<InsightsControl> insightsControlProvider;

    Provider<LegacyHistoryDatabaseMigration> legacyHistoryDatabaseMigrationProvider;

    Provider<LibraryCatalog> libraryCatalogProvider;

    Provider<LicenseManager> licenseManagerProvider;

    Provider<MainTabNavigator> mainTabNavigatorProvider;

    Provider<MobileReaderApi> mobileReaderApiProvider;

    Provider<NoteUpdateStream> noteUpdateStreamProvider;

    Provider<NotesToolVisualFilter> notesToolVisualFilterProvider;

    Provider<NotificationApi> notificationApiProvider;

    Provider<NotificationRepo> notificationRepoProvider;

    Provider<PaddingVisualFilter> paddingVisualFilterProvider;

    Provider<PendingOAuthTransactionManager> pendingOAuthTransactionManagerProvider;

    Provider<BillingClient> provideBillingClientProvider;

    Provider<Clock> provideClockProvider;

    Provider<IDotNetDocumentKindProvider> provideDocumentKindProvider;

    Provider<DocumentManagerBase> provideDocumentManagerProvider;

    Provider<Moshi> provideMoshiProvider;

    Provider<PendingPurchasesParams> providePendingPurchasesParamsProvider;

    Provider<IHistoryItemLoaderManager> provideReadingPanelHistoryItemLoaderManagerProvider;

    Provider<ISharedProductConfiguration> provideSharedProductConfigurationProvider;

    Provider<SyncManagerBase> provideSyncManagerProvider;

    Provider<IWorkspaceManager> provideWorkspaceManagerProvider;

    Provider<INetworkConnectivityMonitor> providesNetworkMonitorProvider;

    Provider<ReaderSuiteAppTracker> readerSuiteAppTrackerProvider;

    Provider<ReadingPlanManagerAppCommand> readingPlanManagerAppCommandProvider;

    Provider<ReadingPlanNotificationScheduler> readingPlanNotificationSchedulerProvider;

    Provider<ReadingPlanNotifier> readingPlanNotifierProvider;

    Provider<ReadingPlansApi> readingPlansApiProvider;

    Provider<SermonManagerAppCommand> sermonManagerAppCommandProvider;

    Provider<SermonVisualFilter> sermonVisualFilterProvider;

    Provider<SermonVisualFilterViewModel> sermonVisualFilterViewModelProvider;

    Provider<SermonsApi> sermonsApiProvider;

    Provider<SermonsRepo> sermonsRepoProvider;

    Provider<SubscriptionPriceChangeNoticeProvider> subscriptionPriceChangeNoticeProvider;

    Provider<WorkspaceManager> workspaceManagerProvider;

    /**
     * The (T) casts are unchecked. A provider whose id names a different type than its declared T
     * fails with ClassCastException where the caller uses the value, not inside this class.
     */
    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * Chooses which case get0 builds. It is fixed for the life of this provider, and ids outside
       * 0 to 99 reach the default branch.
       */
      private final int id;

      /**
       * Every call runs the chosen case again, and nothing here stores the result. Any reuse of
       * one instance across calls has to come from whatever wraps this provider. Java evaluates
       * the arguments left to right, so dependencies are built in the order they are listed.
       */
      private T get0() {
        switch (id) {
          case 0: // com.solvolio.commonlogos.licensing.FreeLicenseUnlocker 
          return (T) new FreeLicenseUnlocker(singletonCImpl.accountsRepoProvider.get(), singletonCImpl.mobileServicesClient(), singletonCImpl.provideSharedProductConfigurationProvider.get(), singletonCImpl.libraryCatalogProvider.get());

          case 1: // com.solvolio.data.accounts.AccountsRepo 
          // The account repository is constructed with the authentication authority and the Moshi
          // instance. Both are resolved before the repository exists.
          return (T) new AccountsRepo(singletonCImpl.noHeadersOkHttpClient(), singletonCImpl.accountKeyValueManager(), singletonCImpl.consumerCredentials(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.authenticationAuthorityProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.squareup.moshi.Moshi 
          // Moshi is assembled from the enum adapter map and the adapter factory set. Every
          // binding that takes provideMoshiProvider shares whatever this provider hands out.
          return (T) SerializationModule_ProvideMoshiFactory.provideMoshi(singletonCImpl.mapOfClassOfAndEnumJsonAdapterOf(), singletonCImpl.setOfJsonAdapterFactory());

          case 3: // com.solvolio.data.accounts.auth.AuthenticationAuthority 
          return (T) new AuthenticationAuthority(singletonCImpl.accountKeyValueManager(), CommonLogosServiceModule_ProvideAuthenticationManagerFactory.provideAuthenticationManager());

          case 4: // com.solvolio.core.utility.product.ISharedProductConfiguration 
          return (T) ConfigurationModule_ProvideSharedProductConfigurationFactory.provideSharedProductConfiguration(singletonCImpl.productConfiguration2());

          case 5: // com.solvolio.digitallibrary.LibraryCatalog 
          // LibraryCatalog resolves its sync manager, network monitor, mobile reader API, license
          // manager and authentication authority eagerly. Building the catalog therefore builds
          // all of them first. Each catalog gets a new broadcast receiver.
          return (T) new LibraryCatalog(singletonCImpl.libraryCatalogDatabaseHelper(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2), singletonCImpl.provideSyncManagerProvider.get(), LogosServicesModule_ProvideLogosCoreJniLibraryFactory.provideLogosCoreJniLibrary(singletonCImpl.logosServicesModule), singletonCImpl.providesNetworkMonitorProvider.get(), new LibraryCatalogBroadcastReceiver(), singletonCImpl.mobileReaderApiProvider.get(), singletonCImpl.iDataTypeManager(), singletonCImpl.licenseManagerProvider.get(), singletonCImpl.authenticationAuthorityProvider.get());

          case 6: // com.solvolio.data.sync.client.SyncManagerBase 
          return (T) CommonLogosServiceModule_ProvideSyncManagerFactory.provideSyncManager();

          case 7: // com.solvolio.core.android.network.INetworkConnectivityMonitor 
          return (T) NetworkModule_ProvidesNetworkMonitorFactory.providesNetworkMonitor(singletonCImpl.networkModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8: // com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi 
          return (T) new MobileReaderApi(singletonCImpl.factoryProvider.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.crashlyticsCrashReportManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 9: // com.solvolio.data.xamarin.MobileReaderCaller.Factory 
          // Each create() call builds a new MobileReaderCaller bound to the given API name. The
          // crash reporter and dispatcher are looked up at that moment, not when this factory is
          // made.
          return (T) new MobileReaderCaller.Factory() {
            @Override
            public MobileReaderCaller create(String apiName) {
              // All the API clients below (reading plans, history, notifications, favorites,
              // sermons, Bible study builder, mobile reader) take this one factory and pass their
              // own API name to create().
              return new MobileReaderCaller(apiName, CommonLogosServiceModule_ProvideXamarinFactory.provideXamarin(), singletonCImpl.crashlyticsCrashReportManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));
            }
          };

          case 10: // com.solvolio.utility.reporting.CrashlyticsCrashReportManager 
          return (T) new CrashlyticsCrashReportManager();

          case 11: // com.solvolio.digitallibrary.LicenseManager 
          // LicenseManager needs AccountsRepo at construction. Any provider that calls get() on
          // licenseManagerProvider also builds AccountsRepo if it is not already available.
          return (T) new LicenseManager(singletonCImpl.accountsRepoProvider.get(), singletonCImpl.purchaseAuthority(), singletonCImpl.appStoreRepository());

          case 12: // com.solvolio.data.store.google.GooglePurchaseListener 
          // GooglePurchaseListener is handed the GoogleStoreRepository provider rather than an
          // instance. Building GoogleStoreRepository (case 13) needs the BillingClient (case 14),
          // and building the BillingClient needs this listener. The listener must not call get()
          // on that provider during its own construction, or building either object would recurse.
          return (T) new GooglePurchaseListener(singletonCImpl.googleStoreRepositoryProvider);

          case 13: // com.solvolio.data.store.google.GoogleStoreRepository 
          // DoubleCheck.lazy wraps the LicenseManager provider. LicenseManager is therefore not
          // built while GoogleStoreRepository is constructed, but only on the first get() of the
          // Lazy. After that the Lazy returns the same instance.
          return (T) new GoogleStoreRepository(singletonCImpl.provideBillingClientProvider.get(), singletonCImpl.retryMobileApi(), singletonCImpl.mobileApiClient(), singletonCImpl.storeConfiguration(), singletonCImpl.readerSuiteAppTrackerProvider.get(), DoubleCheck.lazy(singletonCImpl.licenseManagerProvider));

          case 14: // com.android.billingclient.api.BillingClient 
          // This needs the purchase listener, which in turn refers back to GoogleStoreRepository.
          // That link stays a provider so the BillingClient can be finished first.
          return (T) StoreModule_ProvideBillingClientFactory.provideBillingClient(singletonCImpl.storeModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.googlePurchaseListenerProvider.get(), singletonCImpl.providePendingPurchasesParamsProvider.get());

          case 15: // com.android.billingclient.api.PendingPurchasesParams 
          return (T) StoreModule_ProvidePendingPurchasesParamsFactory.providePendingPurchasesParams(singletonCImpl.storeModule);

          case 16: // com.solvolio.data.tracking.ReaderSuiteAppTracker 
          return (T) new ReaderSuiteAppTracker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.factoryProvider2.get(), singletonCImpl.provideSharedProductConfigurationProvider.get(), singletonCImpl.feedbackLevel(), singletonCImpl.crashlyticsCrashReportManagerProvider.get());

          case 17: // com.solvolio.data.tracking.plugins.DelaySendAmplitudePlugin.Factory 
          // The delay and tracking flag come from the caller at create() time. The remaining
          // dependencies are resolved on each call, so every plugin is a new object.
          return (T) new DelaySendAmplitudePlugin.Factory() {
            @Override
            public DelaySendAmplitudePlugin create(double delaySeconds, boolean userTrackDisabled) {
              return new DelaySendAmplitudePlugin(delaySeconds, userTrackDisabled, singletonCImpl.sharedPreferences(), singletonCImpl.provideMoshiProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2), singletonCImpl.provideClockProvider.get());
            }
          };

          case 18: // com.solvolio.data.tracking.plugins.Clock 
          return (T) ClockModule_ProvideClockFactory.provideClock();

          case 19: // com.solvolio.workspace.IWorkspaceManager 
          // IWorkspaceManager is obtained by handing the concrete WorkspaceManager to the module.
          // Asking for the interface therefore builds WorkspaceManager and its whole dependency
          // list.
          return (T) CommonLogosServiceModule_ProvideWorkspaceManagerFactory.provideWorkspaceManager(singletonCImpl.workspaceManagerProvider.get());

          case 20: // com.solvolio.workspace.model.WorkspaceManager 
          // The screen navigator argument is resolved here, while WorkspaceManager is still under
          // construction. That only works because the navigator holds the workspace manager behind
          // a provider. Any new dependency of WorkspaceManager that needs IWorkspaceManager
          // eagerly would close a cycle. This call creates a DefaultDisplay and a
          // WorksheetSettingsValidator of its own.
          return (T) new WorkspaceManager(singletonCImpl.worksheetSettingsMapper(), singletonCImpl.libraryCatalogProvider.get(), new DefaultDisplay(), singletonCImpl.provideSharedProductConfigurationProvider.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.insightsControlProvider.get(), singletonCImpl.worksheetPanelSize(), new WorksheetSettingsValidator(), singletonCImpl.crashlyticsCrashReportManagerProvider.get(), singletonCImpl.workspaceErrorHandler(), singletonCImpl.historyRepoProvider.get(), singletonCImpl.logosStoreRepository(), singletonCImpl.keyLinkManager(), singletonCImpl.settingsModel(), singletonCImpl.defaultScreenNavigatorProvider.get(), singletonCImpl.bindActivePanelManagerProvider.get());

          case 21: // com.solvolio.insights.InsightsControl 
          return (T) new InsightsControl(singletonCImpl.worksheetPanelSize());

          case 22: // com.solvolio.data.history.HistoryRepo 
          return (T) new HistoryRepo(singletonCImpl.historyApiProvider.get(), singletonCImpl.bindActivePanelManagerProvider.get(), Module_DispatcherDefaultFactory.dispatcherDefault(singletonCImpl.module2));

          case 23: // com.solvolio.data.xamarin.historyapi.client.HistoryApi 
          return (T) new HistoryApi(singletonCImpl.factoryProvider.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.crashlyticsCrashReportManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 24: // com.solvolio.workspace.ActivePanelManager 
          return (T) new ActivePanelManager(singletonCImpl.sharedPreferences());

          case 25: // com.solvolio.data.store.LogosStoreRepo 
          // Unlike GoogleStoreRepository, this repository takes the license manager directly.
          // Building LogosStoreRepo builds LicenseManager immediately.
          return (T) new LogosStoreRepo(singletonCImpl.mobileApiClient(), singletonCImpl.storeConfiguration(), singletonCImpl.appStoreRepository(), singletonCImpl.licenseManagerProvider.get(), singletonCImpl.provideSharedProductConfigurationProvider.get());

          case 26: // com.solvolio.utility.navigation.DefaultScreenNavigator 
          // SermonManagerAppCommand, IWorkspaceManager and ReadingPlanManagerAppCommand are passed
          // as providers, not values. WorkspaceManager (case 20) asks for this navigator while it
          // is being built, and all three of these resolve the workspace manager. Calling get() on
          // any of them inside the navigator's constructor would re-enter WorkspaceManager
          // construction. The same applies to create() on the AI assistant or help center
          // factories.
          return (T) new DefaultScreenNavigator(singletonCImpl.accountsRepoProvider.get(), singletonCImpl.factoryProvider3.get(), singletonCImpl.appFeatureAvailabilityCheckerProvider.get(), singletonCImpl.documentCreator(), singletonCImpl.factoryProvider4.get(), singletonCImpl.searchAppCommandFactory(), singletonCImpl.sermonManagerAppCommandProvider, singletonCImpl.provideWorkspaceManagerProvider, singletonCImpl.provideSyncManagerProvider.get(), singletonCImpl.readingPlanManagerAppCommandProvider, singletonCImpl.settingsModel(), new DefaultDisplay(), singletonCImpl.crashlyticsCrashReportManagerProvider.get());

          case 27: // com.solvolio.utility.navigation.AiAssistantAppCommand.Factory 
          return (T) new AiAssistantAppCommand.Factory() {
            @Override
            public AiAssistantAppCommand create(AiAssistantPanelArguments arguments) {
              // The workspace manager and navigator are looked up when create() runs, not when the
              // factory object is made. That is why the navigator can hold this factory without a
              // cycle at construction time.
              return new AiAssistantAppCommand(singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.defaultScreenNavigatorProvider.get(), arguments);
            }
          };

          case 28: // com.solvolio.commonlogos.app.AppFeatureAvailabilityChecker 
          // The document manager is passed as a provider, so it is only built when the checker
          // first calls get() on it, not when the checker is created.
          return (T) new AppFeatureAvailabilityChecker(singletonCImpl.licenseManagerProvider.get(), singletonCImpl.accountsRepoProvider.get(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.productConfiguration2(), singletonCImpl.provideDocumentManagerProvider, singletonCImpl.developmentTools(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 29:
          // This case calls the logos services module method directly, passing the application
          // context. It then returns whatever document manager that method produces.
          return (T) singletonCImpl.logosServicesModule.provideDocumentManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 30: // com.solvolio.utility.navigation.HelpCenterAppCommand.Factory 
          return (T) new HelpCenterAppCommand.Factory() {
            @Override
            public HelpCenterAppCommand create(HelpCenterPanelArguments requestedArguments) {
              // The workspace manager is resolved per create() call, so this factory can be built
              // before the workspace manager exists.
              return new HelpCenterAppCommand(singletonCImpl.provideWorkspaceManagerProvider.get(), requestedArguments);
            }
          };

          case 31: // com.solvolio.utility.navigation.SermonManagerAppCommand 
          return (T) new SermonManagerAppCommand(singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.licenseManagerProvider.get());

          case 32: // com.solvolio.utility.navigation.ReadingPlanManagerAppCommand 
          return (T) new ReadingPlanManagerAppCommand(singletonCImpl.provideWorkspaceManagerProvider.get());

          case 33: // com.solvolio.data.infrastructure.workmanager.WorkerFactory 
          // WorkerFactory and WorkManagerOperations (case 94) are both built from the same
          // class-to-schedule map method.
          return (T) new WorkerFactory(singletonCImpl.mapOfClassOfAndWorkSchedule());

          case 34: // com.solvolio.data.cache.DeleteExpiredCacheWorker.Factory 
          // WorkManager supplies the WorkerParameters for each run. Each create() returns a new
          // worker, and the container dependencies are looked up per run.
          return (T) new DeleteExpiredCacheWorker.Factory() {
            @Override
            public DeleteExpiredCacheWorker create(WorkerParameters param) {
              return new DeleteExpiredCacheWorker(param, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.cacheDao());
            }
          };

          case 35: // com.solvolio.data.notifications.PushNotificationWorker.Factory 
          return (T) new PushNotificationWorker.Factory() {
            @Override
            public PushNotificationWorker create(WorkerParameters param) {
              return new PushNotificationWorker(param, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.bindNotificationRepositoryProvider.get(), singletonCImpl.notificationData());
            }
          };

          case 36: // com.solvolio.data.notifications.NotificationRepository 
          // NotificationRepository is the NotificationRepo instance passed through the
          // notification module. Asking for the interface therefore builds NotificationRepo and
          // its API client.
          return (T) NotificationModule_BindNotificationRepositoryFactory.bindNotificationRepository(singletonCImpl.notificationModule, singletonCImpl.notificationRepoProvider.get());

          case 37: // com.solvolio.data.notifications.NotificationRepo 
          return (T) new NotificationRepo(singletonCImpl.notificationApiProvider.get(), singletonCImpl.storeConfiguration(), singletonCImpl.notificationManager(), singletonCImpl.notificationConfiguration(), singletonCImpl.appStoreRepository(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.storeLinkValidator());

          case 38: // com.solvolio.data.xamarin.notificationapi.client.NotificationApi 
          return (T) new NotificationApi(singletonCImpl.factoryProvider.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.crashlyticsCrashReportManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 39: // com.solvolio.data.store.PurchaseRetryWorker.Factory 
          // Each retry run gets its own worker. The store repository and the purchase processor
          // are resolved when the run starts.
          return (T) new PurchaseRetryWorker.Factory() {
            @Override
            public PurchaseRetryWorker create(WorkerParameters param) {
              return new PurchaseRetryWorker(param, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.googleStoreRepositoryProvider.get(), singletonCImpl.purchaseProcessor(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));
            }
          };

          case 40: // com.solvolio.commonlogos.licensing.FreeLicenseUnlockWorker.Factory 
          return (T) new FreeLicenseUnlockWorker.Factory() {
            @Override
            public FreeLicenseUnlockWorker create(WorkerParameters param) {
              return new FreeLicenseUnlockWorker(param, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.freeLicenseUnlockerProvider.get());
            }
          };

          case 41: // com.solvolio.commonlogos.readingplan.ReadingPlanScheduleRefreshWorker.Factory 
          // The refresh worker and the show-notification worker (case 44) both draw on the same
          // notification scheduler provider.
          return (T) new ReadingPlanScheduleRefreshWorker.Factory() {
            @Override
            public ReadingPlanScheduleRefreshWorker create(WorkerParameters param) {
              return new ReadingPlanScheduleRefreshWorker(param, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.readingPlanNotificationSchedulerProvider.get());
            }
          };

          case 42: // com.solvolio.commonlogos.readingplan.ReadingPlanNotificationScheduler 
          return (T) new ReadingPlanNotificationScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.network(), singletonCImpl.bindNotificationRepositoryProvider.get(), singletonCImpl.readingPlansApiProvider.get(), singletonCImpl.authenticationAuthorityProvider.get());

          case 43: // com.solvolio.data.xamarin.readingplansapi.client.ReadingPlansApi 
          return (T) new ReadingPlansApi(singletonCImpl.factoryProvider.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.crashlyticsCrashReportManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 44: // com.solvolio.commonlogos.readingplan.ReadingPlanShowNotificationWorker.Factory 
          // Both the scheduler and the notifier are resolved when a worker run is created, not
          // when this factory is built.
          return (T) new ReadingPlanShowNotificationWorker.Factory() {
            @Override
            public ReadingPlanShowNotificationWorker create(WorkerParameters param) {
              return new ReadingPlanShowNotificationWorker(param, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.readingPlanNotificationSchedulerProvider.get(), singletonCImpl.readingPlanNotifierProvider.get());
            }
          };

          case 45: // com.solvolio.commonlogos.readingplan.ReadingPlanNotifier 
          return (T) new ReadingPlanNotifier(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.network(), singletonCImpl.bindNotificationRepositoryProvider.get(), singletonCImpl.settingsModel());

          case 46: // com.solvolio.data.sync.worker.BackgroundDocumentSyncWorker.Factory 
          return (T) new BackgroundDocumentSyncWorker.Factory() {
            @Override
            public BackgroundDocumentSyncWorker create(WorkerParameters param) {
              return new BackgroundDocumentSyncWorker(param, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSyncManagerProvider.get());
            }
          };

          case 47: // com.solvolio.notestool.NotesToolAnchorUpdater 
          // Each updater gets a new DefaultNoteDao instance.
          return (T) new NotesToolAnchorUpdater(singletonCImpl.libraryCatalogProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2), new DefaultNoteDao());

          case 48: // com.solvolio.commonlogos.readingplan.ReadingPlanChangeObserver 
          return (T) new ReadingPlanChangeObserver(singletonCImpl.readingPlansRepo(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSyncManagerProvider.get());

          case 49: // com.solvolio.data.xamarin.platformapi.service.PlatformApiCaller 
          return (T) new PlatformApiCaller(singletonCImpl.provideMoshiProvider.get(), singletonCImpl.iPlatformApi());

          case 50: // com.solvolio.commonlogos.platform.PlatformApi 
          return (T) new PlatformApi(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.iDataTypeManager(), singletonCImpl.keyLinkManager(), singletonCImpl.iOpenResourceHelper(), singletonCImpl.network(), CommonLogosServiceModule_ProvidePreferencesManagerFactory.providePreferencesManager(), singletonCImpl.favoritesRepoProvider.get(), singletonCImpl.historyRepoProvider.get());

          case 51: // com.solvolio.data.favorites.FavoritesRepo 
          return (T) new FavoritesRepo(singletonCImpl.favoritesApiProvider.get());

          case 52: // com.solvolio.data.xamarin.favoritesapi.client.FavoritesApi 
          return (T) new FavoritesApi(singletonCImpl.factoryProvider.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.crashlyticsCrashReportManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 53: // com.solvolio.commonlogos.history.LegacyHistoryMigration 
          return (T) new LegacyHistoryMigration(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.legacyHistoryDatabaseMigrationProvider.get(), singletonCImpl.provideReadingPanelHistoryItemLoaderManagerProvider.get(), singletonCImpl.historyApiProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 54: // com.solvolio.commonlogos.history.LegacyHistoryDatabaseMigration 
          return (T) new LegacyHistoryDatabaseMigration();

          case 55: // com.solvolio.commonlogos.reading.IHistoryItemLoaderManager 
          return (T) LogosServicesModule_ProvideReadingPanelHistoryItemLoaderManagerFactory.provideReadingPanelHistoryItemLoaderManager(singletonCImpl.logosServicesModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 56: // com.solvolio.data.tracking.documents.NewDocumentTracker 
          return (T) new NewDocumentTracker(singletonCImpl.setOfBlankDocumentVerifierOf());

          case 57: // com.solvolio.data.xamarin.biblestudybuilderapi.client.BibleStudyBuilderApi 
          return (T) new BibleStudyBuilderApi(singletonCImpl.factoryProvider.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.crashlyticsCrashReportManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 58: // com.solvolio.data.xamarin.sermonsapi.client.SermonsApi 
          return (T) new SermonsApi(singletonCImpl.factoryProvider.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.crashlyticsCrashReportManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 59: // com.solvolio.data.store.StoreTracker 
          return (T) new StoreTracker(singletonCImpl.appStoreRepository(), singletonCImpl.purchaseAuthority(), singletonCImpl.logosStoreRepository(), singletonCImpl.readerSuiteAppTrackerProvider.get());

          case 60: // com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier 
          return (T) new DocumentSyncChangeNotifier();

          case 61: // com.solvolio.onboarding.appmode.AppModeMigration 
          return (T) new AppModeMigration(singletonCImpl.sharedPreferences(), singletonCImpl.keyValueManager(), singletonCImpl.installManager());

          case 62: // com.solvolio.digitallibrary.KeyLinkManager 
          return (T) new KeyLinkManager(singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.accountKeyValueManager());

          case 63: // com.solvolio.commonlogos.DefaultSettingsModel 
          return (T) new DefaultSettingsModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.keyLinkManager());

          case 64: // com.solvolio.digitallibrary.visualmarkup.notes.NotesToolVisualFilter 
          return (T) new NotesToolVisualFilter(singletonCImpl.notesToolManager2(), singletonCImpl.noteUpdateStreamProvider.get());

          case 65: // com.solvolio.digitallibrary.visualmarkup.notes.NoteUpdateStream 
          return (T) new NoteUpdateStream();

          case 66: // com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.BibleStudyUserVisualFilter 
          // The Bible study filter is passed as a provider, so it and its view model and
          // repository chain are built only when this user filter asks for them.
          return (T) new BibleStudyUserVisualFilter(singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.bibleStudyVisualFilterProvider);

          case 67: // com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.BibleStudyVisualFilter 
          return (T) new BibleStudyVisualFilter(singletonCImpl.bibleStudyVisualFilterViewModelProvider.get());

          case 68: // com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.BibleStudyVisualFilterViewModel 
          return (T) new BibleStudyVisualFilterViewModel(singletonCImpl.bibleStudiesRepoProvider.get());

          case 69: // com.solvolio.sermonsbiblestudies.BibleStudiesRepo 
          return (T) new BibleStudiesRepo(singletonCImpl.bibleStudyBuilderApiProvider.get(), singletonCImpl.documentSyncChangeNotifierProvider.get(), singletonCImpl.iDataTypeManager());

          case 70: // com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.SermonUserVisualFilter 
          // The sermon filter is passed as a provider, so its view model, repository and API are
          // created only when first requested.
          return (T) new SermonUserVisualFilter(singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.sermonVisualFilterProvider);

          case 71: // com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.SermonVisualFilter 
          return (T) new SermonVisualFilter(singletonCImpl.sermonVisualFilterViewModelProvider.get());

          case 72: // com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.SermonVisualFilterViewModel 
          return (T) new SermonVisualFilterViewModel(singletonCImpl.sermonsRepoProvider.get());

          case 73: // com.solvolio.sermonsbiblestudies.SermonsRepo 
          return (T) new SermonsRepo(singletonCImpl.sermonsApiProvider.get(), singletonCImpl.documentSyncChangeNotifierProvider.get(), singletonCImpl.iDataTypeManager());

          case 74: // com.solvolio.digitallibrary.visualmarkup.notes.NotesUserVisualFilter 
          // Passing the provider defers building the notes tool filter and its note update stream
          // until this user filter needs them.
          return (T) new NotesUserVisualFilter(singletonCImpl.notesToolVisualFilterProvider);

          case 75: // com.solvolio.digitallibrary.PaddingUserVisualFilter 
          // The padding filter is handed over as a provider and is created only on demand.
          return (T) new PaddingUserVisualFilter(singletonCImpl.paddingVisualFilterProvider);

          case 76: // com.solvolio.digitallibrary.PaddingVisualFilter 
          return (T) new PaddingVisualFilter();

          case 77: // com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanUserVisualFilter 
          return (T) new ReadingPlanUserVisualFilter(singletonCImpl.factoryProvider13.get(), CommonLogosServiceModule_ProvidePreferencesManagerFactory.providePreferencesManager());

          case 78: // com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanVisualFilter.Factory 
          // The resource id varies per call. Every other constructor argument is resolved again
          // for each filter that is created.
          return (T) new ReadingPlanVisualFilter.Factory() {
            @Override
            public ReadingPlanVisualFilter create(String resourceId) {
              return new ReadingPlanVisualFilter(singletonCImpl.documentSyncChangeNotifierProvider.get(), singletonCImpl.readingPlansRepo(), singletonCImpl.factoryProvider12.get(), singletonCImpl.iOpenResourceHelper(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.clientOwnedObjectManagerProvider.get(), CommonLogosServiceModule_ProvidePreferencesManagerFactory.providePreferencesManager(), resourceId);
            }
          };

          case 79: // com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanMarkupRenderer.Factory 
          // The first five arguments come from the caller for each rendered reading. Only the
          // settings, web view client, repository, Moshi and dispatcher come from the container.
          return (T) new ReadingPlanMarkupRenderer.Factory() {
            @Override
            public ReadingPlanMarkupRenderer create(ReadingSessionDto session,
                ReadingDto reading, ReadingPlanMarkerKind markerKind, ReadingPlanDto plan,
                IOpenResourceHelper openResourceHelper) {
              return new ReadingPlanMarkupRenderer(session, reading, markerKind, plan, openResourceHelper, singletonCImpl.provideMoshiProvider.get(), singletonCImpl.settingsModel(), singletonCImpl.readingPlanWebViewClient(), singletonCImpl.readingPlansRepo(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));
            }
          };

          case 80: // com.solvolio.digitallibrary.visualmarkup.clientownedobject.ClientOwnedObjectManager 
          return (T) new ClientOwnedObjectManager();

          case 81: // com.solvolio.commonlogos.DefaultUserManager 
          return (T) new DefaultUserManager(singletonCImpl.userKeyValueManager());

          case 82: // com.solvolio.data.xamarin.proclaimapi.service.ProclaimApiCaller 
          return (T) new ProclaimApiCaller(singletonCImpl.provideMoshiProvider.get(), CommonLogosServiceModule_ProvideProclaimApiFactory.provideProclaimApi());

          case 83: // com.solvolio.citation.CitationEngineImpl 
          return (T) new CitationEngineImpl(singletonCImpl.citationRepo(), singletonCImpl.settingsModel(), singletonCImpl.accountsRepoProvider.get(), singletonCImpl.network());

          case 84: // com.solvolio.commonlogos.RegistrationManager 
          return (T) new RegistrationManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountsRepoProvider.get());

          case 85: // com.solvolio.commonlogos.documents.IDotNetDocumentKindProvider 
          return (T) DocumentsModule_ProvideDocumentKindProviderFactory.provideDocumentKindProvider(singletonCImpl.documentsModule);

          case 86: // com.solvolio.main.NavBarInsetState 
          return (T) new NavBarInsetState();

          case 87: // com.solvolio.account.authportal.AuthPortal 
          // The pending OAuth transaction manager is wrapped in DoubleCheck.lazy. It is built on
          // first use rather than during AuthPortal construction, and then reused by that Lazy.
          return (T) new AuthPortal(singletonCImpl.userKeyValueManager(), singletonCImpl.accountsRepoProvider.get(), singletonCImpl.authenticationAuthorityProvider.get(), singletonCImpl.authTabSupportProvider.get(), DoubleCheck.lazy(singletonCImpl.pendingOAuthTransactionManagerProvider), singletonCImpl.crashlyticsCrashReportManagerProvider.get(), singletonCImpl.provideSharedProductConfigurationProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 88: // com.solvolio.account.authportal.AuthTabSupport 
          return (T) new AuthTabSupport(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 89: // com.solvolio.data.accounts.auth.PendingOAuthTransactionManager 
          return (T) new PendingOAuthTransactionManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideMoshiProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 90: // com.solvolio.store.StorefrontTelemetry 
          return (T) new StorefrontTelemetry();

          case 91: // com.solvolio.data.ai.usage.AiCreditsRepository 
          return (T) new AiCreditsRepository(singletonCImpl.mobileApiClient(), singletonCImpl.accountsRepoProvider.get());

          case 92: // com.solvolio.commonlogos.readingplan.ReadingPlanNotificationNavigator 
          // Besides the reading plans repository, this takes the workspace manager eagerly.
          // Building the navigator therefore builds WorkspaceManager and the screen navigator
          // chain.
          return (T) new ReadingPlanNotificationNavigator(singletonCImpl.readingPlansRepo(), singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.keyValueManager(), singletonCImpl.visualFilterManager(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 93: // com.solvolio.workspace.WorkspaceController 
          return (T) new WorkspaceController();

          case 94: // com.solvolio.data.infrastructure.workmanager.WorkManagerOperations 
          return (T) new WorkManagerOperations(singletonCImpl.workManager(), singletonCImpl.mapOfClassOfAndWorkSchedule());

          case 95: // com.solvolio.commonlogos.onboarding.OnboardingManager 
          // OnboardingManager resolves the screen navigator eagerly. That in turn needs accounts,
          // licensing and the library catalog, so creating it builds a large part of the graph.
          return (T) new OnboardingManager(singletonCImpl.accountsRepoProvider.get(), singletonCImpl.settingsModel(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.network(), singletonCImpl.keyValueManager(), singletonCImpl.installManager(), singletonCImpl.provideSharedProductConfigurationProvider.get(), singletonCImpl.readingPlansApiProvider.get(), singletonCImpl.defaultScreenNavigatorProvider.get(), singletonCImpl.mainTabNavigatorProvider.get(), singletonCImpl.subscriptionPriceChangeNoticeProvider.get());

          case 96: // com.solvolio.main.MainTabNavigator 
          return (T) new MainTabNavigator();

          case 97: // com.solvolio.commonlogos.onboarding.pricechange.SubscriptionPriceChangeNoticeProvider 
          return (T) new SubscriptionPriceChangeNoticeProvider(singletonCImpl.appStoreRepository(), singletonCImpl.logosStoreRepository(), singletonCImpl.keyValueManager());

          case 98:
          // Returns whatever the logos services module builds for the history manager from the
          // application context.
          return (T) LogosServicesModule_ProvideHistoryManagerFactory.provideHistoryManager(singletonCImpl.logosServicesModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 99: // com.solvolio.commonlogos.dashboard.DashboardPreferences 
          return (T) new DashboardPreferences(CommonLogosServiceModule_ProvidePreferencesManagerFactory.providePreferencesManager(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.accountsRepoProvider.get(), singletonCImpl.keyValueManager());

          // Reached only for an id outside 0 to 99. The id is carried in the error so the bad
          // provider can be identified.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
