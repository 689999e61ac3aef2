package com.solvolio.androidlogos;
import com.google.common.collect.ImmutableSet;
import com.solvolio.citation.CitationEngine;
import com.solvolio.citation.CitationEngineImpl;
import com.solvolio.commonlogos.AutoResourceDownloader;
import com.solvolio.commonlogos.ReaderSuiteApp_MembersInjector;
import com.solvolio.commonlogos.RegistrationManager;
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.commonlogos.documents.IDotNetDocumentKindProvider;
import com.solvolio.commonlogos.history.LegacyHistoryMigration;
import com.solvolio.commonlogos.licensing.FreeLicenseUnlocker;
import com.solvolio.commonlogos.readingplan.ReadingPlanBootReceiver;
import com.solvolio.commonlogos.readingplan.ReadingPlanBootReceiver_MembersInjector;
import com.solvolio.commonlogos.readingplan.ReadingPlanChangeObserver;
import com.solvolio.commonlogos.readingplan.ReadingPlanNotificationScheduler;
import com.solvolio.commonlogos.resourcedownload.ResourceDownloadManager;
import com.solvolio.commonlogos.search.SearchPanelHistoryItemLoader;
import com.solvolio.commonlogos.ui.compose.Colors;
import com.solvolio.commonlogos.visualcopy.model.MediaServicesRepository;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.core.utility.IRegistrationManager;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountsRepo;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.favorites.FavoritesRepo;
import com.solvolio.data.infrastructure.injection.coroutines.Module_DispatcherInputOutputFactory;
import com.solvolio.data.infrastructure.workmanager.WorkerFactory;
import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.data.store.StoreTracker;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.data.tracking.AnalyticsTracker;
import com.solvolio.data.tracking.ReaderSuiteAppTracker;
import com.solvolio.data.tracking.crash.CrashReportManager;
import com.solvolio.data.tracking.documents.NewDocumentTracker;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient;
import com.solvolio.data.xamarin.platformapi.service.PlatformApiCaller;
import com.solvolio.data.xamarin.proclaimapi.service.ProclaimApiCaller;
import com.solvolio.digitallibrary.LibraryCatalog;
import com.solvolio.digitallibrary.LicenseManager;
import com.solvolio.digitallibrary.resource.type.DefaultResourceTypeLocalizer;
import com.solvolio.digitallibrary.resource.type.ResourceTypeLocalizer;
import com.solvolio.digitallibrary.visualmarkup.notes.NoteUpdateStream;
import com.solvolio.documents.contracts.notes.INotesManager;
import com.solvolio.main.NavBarInsetState;
import com.solvolio.notes.model.HighlightNotebookManager;
import com.solvolio.notestool.NotesToolAnchorUpdater;
import com.solvolio.onboarding.appmode.AppModeMigration;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidesCitationEngineFactory;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidesRegistrationManagerFactory;
import com.solvolio.utility.navigation.DefaultScreenNavigator;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.reporting.CrashlyticsCrashReportManager;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.model.WorksheetSettingsMapper;
import com.solvolio.workspace.savedlayouts.store.SavedLayoutStore;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Provider;
import java.util.Set;

/**
 * Holds the application-wide component implementation. The outer class itself keeps no state.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {
  /**
   * Answers the entry points declared on LogosApp_HiltComponents.SingletonC. Dependencies are
   * reached through the Provider fields below, which are resolved on each get() call.
   */
  private static final class SingletonCImpl extends LogosApp_HiltComponents.SingletonC {
    /**
     * Supplies the input/output coroutine dispatcher passed to AutoResourceDownloader.
     */
    private final com.solvolio.data.infrastructure.injection.coroutines.Module module2;

    /**
     * A self-reference handed to child builders, so activity-retained and service components
     * resolve against this same graph.
     */
    private final DaggerLogosApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl = this;

    Provider<FreeLicenseUnlocker> freeLicenseUnlockerProvider;

    Provider<AccountsRepo> accountsRepoProvider;

    Provider<AuthenticationAuthority> authenticationAuthorityProvider;

    Provider<ISharedProductConfiguration> provideSharedProductConfigurationProvider;

    Provider<WorkerFactory> workerFactoryProvider;

    Provider<NotesToolAnchorUpdater> notesToolAnchorUpdaterProvider;

    Provider<ReadingPlanChangeObserver> readingPlanChangeObserverProvider;

    Provider<PlatformApiCaller> platformApiCallerProvider;

    Provider<LegacyHistoryMigration> legacyHistoryMigrationProvider;

    Provider<LicenseManager> licenseManagerProvider;

    Provider<NewDocumentTracker> newDocumentTrackerProvider;

    Provider<SyncManagerBase> provideSyncManagerProvider;

    Provider<FavoritesRepo> favoritesRepoProvider;

    Provider<StoreTracker> storeTrackerProvider;

    Provider<IWorkspaceManager> provideWorkspaceManagerProvider;

    Provider<ReaderSuiteAppTracker> readerSuiteAppTrackerProvider;

    Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

    Provider<NotificationRepository> bindNotificationRepositoryProvider;

    Provider<AppModeMigration> appModeMigrationProvider;

    Provider<INetworkConnectivityMonitor> providesNetworkMonitorProvider;

    Provider<MobileReaderApi> mobileReaderApiProvider;

    Provider<ProclaimApiCaller> proclaimApiCallerProvider;

    Provider<NoteUpdateStream> noteUpdateStreamProvider;

    Provider<CrashlyticsCrashReportManager> crashlyticsCrashReportManagerProvider;

    Provider<RegistrationManager> registrationManagerProvider;

    Provider<IDotNetDocumentKindProvider> provideDocumentKindProvider;

    Provider<NavBarInsetState> navBarInsetStateProvider;

    Provider<CitationEngineImpl> citationEngineImplProvider;

    Provider<LibraryCatalog> libraryCatalogProvider;

    Provider<DefaultScreenNavigator> defaultScreenNavigatorProvider;

    Provider<ReadingPlanNotificationScheduler> readingPlanNotificationSchedulerProvider;

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // An empty immutable set, so no flag is contributed and callers cannot add one.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder; the components it builds stay tied to this singleton
      // graph.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public AnalyticsTracker analyticsTracker() {
      // Delegates to the provider, so whether callers share one instance depends on that provider,
      // not on this method. The same holds for the other entry points that call get() on a field.
      return readerSuiteAppTrackerProvider.get();
    }

    @Override
    public AutoResourceDownloader autoDownloadResourcesTask() {
      // A new downloader and a new ResourceDownloadManager are built on every call, so two callers
      // never share a download manager. The catalog comes from its provider.
      return new AutoResourceDownloader(libraryCatalogProvider.get(), productConfiguration2(), keyLinkManager(), new ResourceDownloadManager(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(module2));
    }

    @Override
    public INetworkConnectivityMonitor networkConnectivityMonitor() {
      return providesNetworkMonitorProvider.get();
    }

    @Override
    public INotesManager notesToolManager() {
      return notesToolManager2();
    }

    @Override
    public ResourceTypeLocalizer resourceTypeLocalizer() {
      // Builds a new localizer per call; no instance is kept.
      return new DefaultResourceTypeLocalizer();
    }

    @Override
    public SavedLayoutStore savedLayoutStore() {
      return workspaceLayoutsManager();
    }

    @Override
    public SearchPanelHistoryItemLoader searchPanelHistoryItemLoader() {
      // Built fresh per call, each with its own command factory result.
      return new SearchPanelHistoryItemLoader(searchAppCommandFactory());
    }

    /**
     * Not an override of SingletonC, so it is not reached through the component interface. Like
     * the history loader, it gets a fresh command factory on each call.
     */
    public WorksheetSettingsMapper worksheetSettingsMapper() {
      return new WorksheetSettingsMapper(searchAppCommandFactory());
    }

    @Override
    public IWorkspaceManager workspaceManager() {
      return provideWorkspaceManagerProvider.get();
    }

    @Override
    public MobileReaderApiClient mobileReaderApiClient() {
      return mobileReaderClient();
    }

    @Override
    public MobileReaderApi mobileReaderApi() {
      return mobileReaderApiProvider.get();
    }

    @Override
    public ProclaimApiCaller proclaimApiCaller() {
      return proclaimApiCallerProvider.get();
    }

    @Override
    public NoteUpdateStream noteUpdateStream() {
      return noteUpdateStreamProvider.get();
    }

    @Override
    public CitationEngine citationEngine() {
      // The concrete engine from its provider is handed to the module's provides method, which
      // exposes it as CitationEngine.
      return CommonLogosServiceModule_ProvidesCitationEngineFactory.providesCitationEngine(citationEngineImplProvider.get());
    }

    @Override
    public NewDocumentTracker documentTracker() {
      return newDocumentTrackerProvider.get();
    }

    @Override
    public CrashReportManager crashReportManager() {
      return crashlyticsCrashReportManagerProvider.get();
    }

    @Override
    public IRegistrationManager registrationManager(
        ) {
      // The concrete RegistrationManager is passed through the module's provides method to be
      // exposed as IRegistrationManager.
      return CommonLogosServiceModule_ProvidesRegistrationManagerFactory.providesRegistrationManager(registrationManagerProvider.get());
    }

    @Override
    public Colors.ThemedAppColors themedAppColors() {
      return LogosColorModule_ProvideAppColorsFactory.provideAppColors();
    }

    @Override
    public HighlightNotebookManager highlightNotebookManager() {
      return defaultHighlightNotebookManager();
    }

    @Override
    public MediaServicesRepository mediaServicesRepository() {
      return mediaServicesRepo();
    }

    @Override
    public IDotNetDocumentKindProvider documentKindProvider() {
      return provideDocumentKindProvider.get();
    }

    @Override
    public NavBarInsetState navBarInsetState() {
      return navBarInsetStateProvider.get();
    }

    @Override
    public ScreenNavigator screenNavigator() {
      return defaultScreenNavigatorProvider.get();
    }

    @SuppressWarnings("unchecked")
    private LogosApp injectLogosApp2(LogosApp instance) {
      ReaderSuiteApp_MembersInjector.injectFreeLicenseUnlocker(instance, freeLicenseUnlockerProvider);
      ReaderSuiteApp_MembersInjector.injectWorkspaceManager(instance, provideWorkspaceManagerProvider);
      // Cast to the raw javax.inject.Provider type. The accounts, license, favorites, tracker and
      // app-mode providers below need the same cast.
      ReaderSuiteApp_MembersInjector.injectAccountsRepository(instance, (javax.inject.Provider) accountsRepoProvider);
      ReaderSuiteApp_MembersInjector.injectAuthenticationAuthority(instance, authenticationAuthorityProvider);
      ReaderSuiteApp_MembersInjector.injectProductConfiguration(instance, provideSharedProductConfigurationProvider);
      ReaderSuiteApp_MembersInjector.injectWorkerFactory(instance, workerFactoryProvider);
      ReaderSuiteApp_MembersInjector.injectNotesToolAnchorUpdater(instance, notesToolAnchorUpdaterProvider);
      ReaderSuiteApp_MembersInjector.injectReadingPlanChangeObserver(instance, readingPlanChangeObserverProvider);
      ReaderSuiteApp_MembersInjector.injectPlatformApiCaller(instance, platformApiCallerProvider);
      ReaderSuiteApp_MembersInjector.injectLegacyHistoryMigration(instance, legacyHistoryMigrationProvider);
      ReaderSuiteApp_MembersInjector.injectLicenseManager(instance, (javax.inject.Provider) licenseManagerProvider);
      ReaderSuiteApp_MembersInjector.injectNewDocumentTracker(instance, newDocumentTrackerProvider);
      ReaderSuiteApp_MembersInjector.injectSyncManager(instance, provideSyncManagerProvider);
      ReaderSuiteApp_MembersInjector.injectFavoritesRepository(instance, (javax.inject.Provider) favoritesRepoProvider);
      ReaderSuiteApp_MembersInjector.injectStoreTracker(instance, storeTrackerProvider);
      // Shares readerSuiteAppTrackerProvider with analyticsTracker(), so the app and that entry
      // point resolve through the same provider.
      ReaderSuiteApp_MembersInjector.injectAnalyticsTracker(instance, (javax.inject.Provider) readerSuiteAppTrackerProvider);
      ReaderSuiteApp_MembersInjector.injectDocumentSyncChangeNotifier(instance, documentSyncChangeNotifierProvider);
      ReaderSuiteApp_MembersInjector.injectNotificationRepository(instance, bindNotificationRepositoryProvider);
      ReaderSuiteApp_MembersInjector.injectAppModeMigration(instance, (javax.inject.Provider) appModeMigrationProvider);
      return instance;
    }

    /**
     * Unlike the app, the receiver gets a resolved scheduler. get() runs once here, at injection
     * time, not each time the receiver uses it.
     */
    private ReadingPlanBootReceiver injectReadingPlanBootReceiver2(
        ReadingPlanBootReceiver instance) {
      ReadingPlanBootReceiver_MembersInjector.injectScheduler(instance, readingPlanNotificationSchedulerProvider.get());
      return instance;
    }

    /**
     * Carries an integer id and the component it belongs to.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        throw new AssertionError(id);
      }
    }
  }
}
