package com.solvolio.androidlogos;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.solvolio.commonlogos.LogosServicesModule;
import com.solvolio.commonlogos.LogosServicesModule_ProvideOpenResourceHelperFactory;
import com.solvolio.commonlogos.dashboard.DashboardModule;
import com.solvolio.commonlogos.dashboard.DashboardModule_BindDashboardPreferencesFactory;
import com.solvolio.commonlogos.dashboard.DashboardPreferences;
import com.solvolio.commonlogos.licensing.FreeLicenseUnlockWorker;
import com.solvolio.commonlogos.platform.PlatformApi;
import com.solvolio.commonlogos.readingplan.ReadingPlanScheduleRefreshWorker;
import com.solvolio.commonlogos.readingplan.ReadingPlanShowNotificationWorker;
import com.solvolio.commonlogos.visualcopy.model.MediaServicesRepo;
import com.solvolio.data.accounts.keyvalue.UserKeyValueManager;
import com.solvolio.data.ai.usage.AiCreditsRepository;
import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.data.biblestudybuilder.BibleStudyBuilderRepo;
import com.solvolio.data.cache.CacheModule;
import com.solvolio.data.cache.CacheModule_ProvideCacheRepositoryFactory;
import com.solvolio.data.cache.CacheRepo;
import com.solvolio.data.cache.CacheRepository;
import com.solvolio.data.cache.DeleteExpiredCacheWorker;
import com.solvolio.data.dashboard.DashboardRepo;
import com.solvolio.data.dashboard.IDashboardPreferences;
import com.solvolio.data.infrastructure.injection.coroutines.Module_DispatcherInputOutputFactory;
import com.solvolio.data.infrastructure.workmanager.WorkManagerModule;
import com.solvolio.data.infrastructure.workmanager.WorkManagerModule_ProvideWorkManagerFactory;
import com.solvolio.data.infrastructure.workmanager.WorkSchedule;
import com.solvolio.data.library.citation.CitationRepo;
import com.solvolio.data.network.accountsapi.client.AccountsApi;
import com.solvolio.data.network.accountsapi.client.AccountsApiClient;
import com.solvolio.data.network.accountsapi.client.AccountsApiModule;
import com.solvolio.data.network.accountsapi.client.AccountsApiModule_BindApiFactory;
import com.solvolio.data.network.accountsapi.client.AccountsApiModule_BindClientFactory;
import com.solvolio.data.network.accountsapi.client.DefaultAccountsApiClient;
import com.solvolio.data.network.assistantapi.client.AssistantApi;
import com.solvolio.data.network.assistantapi.client.AssistantApiClient;
import com.solvolio.data.network.assistantapi.client.AssistantApiModule;
import com.solvolio.data.network.assistantapi.client.AssistantApiModule_BindAssistantApiClientFactory;
import com.solvolio.data.network.assistantapi.client.AssistantApiModule_BindAssistantApiFactory;
import com.solvolio.data.network.biblecomparisonapi.client.BibleComparisonApi;
import com.solvolio.data.network.biblecomparisonapi.client.BibleComparisonApiClient;
import com.solvolio.data.network.biblecomparisonapi.client.BibleComparisonApiModule;
import com.solvolio.data.network.biblecomparisonapi.client.BibleComparisonApiModule_BindBibleComparisonApiClientFactory;
import com.solvolio.data.network.biblecomparisonapi.client.BibleComparisonApiModule_BindBibleComparisonApiFactory;
import com.solvolio.data.network.biblecomparisonapi.client.DefaultBibleComparisonApiClient;
import com.solvolio.data.network.documentsharingapi.client.DefaultDocumentSharingApiClient;
import com.solvolio.data.network.documentsharingapi.client.DocumentSharingApiClient;
import com.solvolio.data.network.documentsharingapi.client.DocumentSharingApiModule;
import com.solvolio.data.network.documentsharingapi.client.DocumentSharingApiModule_BindApiFactory;
import com.solvolio.data.network.documentsharingapi.client.DocumentSharingApiModule_BindClientFactory;
import com.solvolio.data.network.flvuapi.client.DefaultFlvuApiClient;
import com.solvolio.data.network.flvuapi.client.FlvuApi;
import com.solvolio.data.network.flvuapi.client.FlvuApiModule;
import com.solvolio.data.network.flvuapi.client.FlvuApiModule_BindApiFactory;
import com.solvolio.data.network.infrastructure.sse.ServerSendEventClient;
import com.solvolio.data.network.libraryautocompleteapi.client.DefaultLibraryAutoCompleteApiClient;
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteApi;
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteApiClient;
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteModule;
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteModule_BindApiFactory;
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteModule_BindClientFactory;
import com.solvolio.data.network.librarycatalogapi.client.DefaultLibraryCatalogApiClient;
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApi;
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiModule;
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiModule_BindApiFactory;
import com.solvolio.data.network.libraryreportsapi.client.DefaultLibraryReportsApiClient;
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApi;
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApiModule;
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApiModule_BindApiFactory;
import com.solvolio.data.network.libraryresourcesapi.client.DefaultLibraryResourcesApiClient;
import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesApi;
import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesApiClient;
import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesModule;
import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesModule_BindLibraryResourcesApiClientFactory;
import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesModule_BindLibraryResourcesApiFactory;
import com.solvolio.data.network.librarysearchapi.client.DefaultLibrarySearchApiClient;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApi;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiModule;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiModule_BindLibrarySearchApiClientFactory;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiModule_BindLibrarySearchApiFactory;
import com.solvolio.data.network.mediaservices.v1.client.MediaServicesApiClient;
import com.solvolio.data.network.readingplansapiv4.client.DefaultReadingPlansApiV4Client;
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Module;
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Module_BindApiFactory;
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Module_BindClientFactory;
import com.solvolio.data.notifications.PushNotificationWorker;
import com.solvolio.data.readingplans.ReadingPlansRepo;
import com.solvolio.data.store.PurchaseRetryWorker;
import com.solvolio.data.sync.worker.BackgroundDocumentSyncWorker;
import com.solvolio.data.tracking.documents.BibleStudyBlankDocumentVerifier;
import com.solvolio.data.tracking.documents.BlankDocumentVerifier;
import com.solvolio.data.tracking.documents.NoteBlankDocumentVerifier;
import com.solvolio.data.tracking.documents.SermonBlankDocumentVerifier;
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor;
import com.solvolio.data.xamarin.biblestudybuilderapi.client.BibleStudyBuilderApi;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;
import com.solvolio.data.xamarin.platformapi.service.IPlatformApi;
import com.solvolio.data.xamarin.readingplansapi.client.ReadingPlansApi;
import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi;
import com.solvolio.digitallibrary.IOpenResourceHelper;
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanWebViewClient;
import com.solvolio.notes.model.DefaultHighlightNotebookManager;
import com.solvolio.notes.model.DefaultNoteDao;
import com.solvolio.notestool.NotesToolManager;
import com.solvolio.utility.android.display.DefaultDisplay;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvideAiCreditsRepositoryFactory;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidePlatformApiFactory;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidePreferencesManagerFactory;
import com.solvolio.utility.install.InstallManager;
import com.solvolio.utility.keyvalue.KeyValueManager;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.savedlayouts.store.WorkspaceLayoutsManager;
import com.squareup.moshi.Moshi;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;
import java.util.Map;
import java.util.Set;

/**
 * Holds the app-wide dependency graph. Methods that read a Provider field return whatever that
 * provider supplies; every other method here builds a new object on each call, so callers must not
 * expect two calls to return the same instance.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {

  /**
   * The Provider fields are not final so they can be assigned after construction; any method that
   * reads one before it is set fails with a NullPointerException.
   */
  private static final class SingletonCImpl extends LogosApp_HiltComponents.SingletonC {
    Provider<AiCreditsRepository> aiCreditsRepositoryProvider;

    Provider<BibleStudyBuilderApi> bibleStudyBuilderApiProvider;

    Provider<DashboardPreferences> dashboardPreferencesProvider;

    Provider<MobileReaderApi> mobileReaderApiProvider;

    Provider<PlatformApi> platformApiProvider;

    Provider<Moshi> provideMoshiProvider;

    Provider<IWorkspaceManager> provideWorkspaceManagerProvider;

    Provider<ReadingPlansApi> readingPlansApiProvider;

    Provider<SermonsApi> sermonsApiProvider;

    private final ApplicationContextModule applicationContextModule;

    private final DashboardModule dashboardModule;

    /**
     * Fully qualified because the class is literally named Module, which would otherwise be
     * ambiguous.
     */
    private final com.solvolio.data.infrastructure.injection.coroutines.Module module2;

    private final LogosServicesModule logosServicesModule;

    private final CacheModule cacheModule;

    private final LibraryCatalogApiModule libraryCatalogApiModule;

    private final LibraryReportsApiModule libraryReportsApiModule;

    private final LibraryResourcesModule libraryResourcesModule;

    private final WorkManagerModule workManagerModule;

    private final AssistantApiModule assistantApiModule;

    private final LibraryAutoCompleteModule libraryAutoCompleteModule;

    private final ReadingPlansApiV4Module readingPlansApiV4Module;

    private final BibleComparisonApiModule bibleComparisonApiModule;

    private final LibrarySearchApiModule librarySearchApiModule;

    private final AccountsApiModule accountsApiModule;

    private final DocumentSharingApiModule documentSharingApiModule;

    private final FlvuApiModule flvuApiModule;

    /**
     * Maps each background worker class to its WorkSchedule. Keys must be unique, because
     * ImmutableMap.Builder.build() throws IllegalArgumentException on a duplicate key. The map
     * iterates in insertion order, so schedules are visited in the order listed. The expected size
     * of 7 matches the seven put calls; adding a worker without raising it still works but may
     * cost a resize.
     */
    ImmutableMap mapOfClassOfAndWorkScheduleBuilder() {
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(7);
      builder.put(DeleteExpiredCacheWorker.class, provideDeleteExpiredCacheWorker());
      builder.put(PushNotificationWorker.class, bindPushNotificationWorker());
      builder.put(PurchaseRetryWorker.class, bindPurchaseRetrySchedule$store_release());
      builder.put(FreeLicenseUnlockWorker.class, schedule4());
      builder.put(ReadingPlanScheduleRefreshWorker.class, schedule5());
      builder.put(ReadingPlanShowNotificationWorker.class, schedule6());
      builder.put(BackgroundDocumentSyncWorker.class, schedule7());
      return builder.build();
    }

    /**
     * Exposes the schedule map with its key type; each call builds a new immutable map and calls
     * every schedule method again.
     */
    Map<Class<? extends ListenableWorker>, WorkSchedule> mapOfClassOfAndWorkSchedule() {
      return mapOfClassOfAndWorkScheduleBuilder();
    }

    /**
     * Builds a new repo per call around the reading plans API from the shared provider.
     */
    ReadingPlansRepo readingPlansRepo() {
      return new ReadingPlansRepo(readingPlansApiProvider.get());
    }

    IOpenResourceHelper iOpenResourceHelper() {
      return LogosServicesModule_ProvideOpenResourceHelperFactory.provideOpenResourceHelper(logosServicesModule,
          ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    IPlatformApi iPlatformApi() {
      return CommonLogosServiceModule_ProvidePlatformApiFactory.providePlatformApi(platformApiProvider.get());
    }

    BibleStudyBuilderRepo bibleStudyBuilderRepo() {
      return new BibleStudyBuilderRepo(bibleStudyBuilderApiProvider.get(), mobileReaderApiProvider.get());
    }

    /**
     * Each call builds its own BibleStudyBuilderRepo through bibleStudyBuilderRepo().
     */
    BibleStudyBlankDocumentVerifier bibleStudyBlankDocumentVerifier() {
      return new BibleStudyBlankDocumentVerifier(bibleStudyBuilderRepo());
    }

    SermonBlankDocumentVerifier sermonBlankDocumentVerifier() {
      return new SermonBlankDocumentVerifier(sermonsApiProvider.get());
    }

    /**
     * The three verifiers are kept in this order. ImmutableSet.of drops any element equal to an
     * earlier one, so two verifiers that compare equal would leave a set of fewer than three.
     * NoteBlankDocumentVerifier takes no dependencies; the other two pull from the container.
     */
    Set<BlankDocumentVerifier<?>> setOfBlankDocumentVerifierOf() {
      return ImmutableSet.of(new NoteBlankDocumentVerifier(), bibleStudyBlankDocumentVerifier(),
          sermonBlankDocumentVerifier());
    }

    /**
     * The key-value store needs the application context, the IO dispatcher from module2 and the
     * shared Moshi instance; reads and writes are expected to run on that dispatcher.
     */
    KeyValueManager keyValueManager() {
      return new KeyValueManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
          Module_DispatcherInputOutputFactory.dispatcherInputOutput(module2), provideMoshiProvider.get());
    }

    InstallManager installManager() {
      return new InstallManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Each remote API below follows the same shape. The module builds the API from
     * retrofitBuilder(), a Default client wraps that API, and where a Bind factory exists it
     * exposes the Default client under its interface type.
     */
    LibraryCatalogApi libraryCatalogApi() {
      return LibraryCatalogApiModule_BindApiFactory.bindApi(libraryCatalogApiModule, retrofitBuilder());
    }

    DefaultLibraryCatalogApiClient defaultLibraryCatalogApiClient() {
      return new DefaultLibraryCatalogApiClient(libraryCatalogApi());
    }

    LibraryReportsApi libraryReportsApi() {
      return LibraryReportsApiModule_BindApiFactory.bindApi(libraryReportsApiModule, retrofitBuilder());
    }

    DefaultLibraryReportsApiClient defaultLibraryReportsApiClient() {
      return new DefaultLibraryReportsApiClient(libraryReportsApi());
    }

    NotesToolManager notesToolManager2() {
      return new NotesToolManager(Module_DispatcherInputOutputFactory.dispatcherInputOutput(module2));
    }

    /**
     * The interceptor gets its own okHttpClient() call; the web view client below builds a fresh
     * interceptor each time.
     */
    LogosUrlSchemeInterceptor logosUrlSchemeInterceptor() {
      return new LogosUrlSchemeInterceptor(okHttpClient());
    }

    ReadingPlanWebViewClient readingPlanWebViewClient() {
      return new ReadingPlanWebViewClient(logosUrlSchemeInterceptor());
    }

    UserKeyValueManager userKeyValueManager() {
      return new UserKeyValueManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Argument order must match the WorkspaceLayoutsManager constructor. The preferences manager
     * comes from a static factory that takes no module instance, and a new DefaultDisplay is made
     * per call.
     */
    WorkspaceLayoutsManager workspaceLayoutsManager() {
      return new WorkspaceLayoutsManager(provideWorkspaceManagerProvider.get(),
          CommonLogosServiceModule_ProvidePreferencesManagerFactory.providePreferencesManager(),
          new DefaultDisplay(), provideMoshiProvider.get(),
          Module_DispatcherInputOutputFactory.dispatcherInputOutput(module2));
    }

    LibraryResourcesApi libraryResourcesApi() {
      return LibraryResourcesModule_BindLibraryResourcesApiFactory.bindLibraryResourcesApi(libraryResourcesModule,
          retrofitBuilder());
    }

    CitationRepo citationRepo() {
      return new CitationRepo(libraryResourcesApi());
    }

    /**
     * A new DefaultNoteDao is created per manager, so DAOs are not shared across managers.
     */
    DefaultHighlightNotebookManager defaultHighlightNotebookManager() {
      return new DefaultHighlightNotebookManager(settingsModel(), new DefaultNoteDao());
    }

    MediaServicesApiClient mediaServicesApiClient() {
      return new MediaServicesApiClient(retrofitBuilder());
    }

    MediaServicesRepo mediaServicesRepo() {
      return new MediaServicesRepo(mediaServicesApiClient());
    }

    IAiCreditsRepository iAiCreditsRepository() {
      return CommonLogosServiceModule_ProvideAiCreditsRepositoryFactory.provideAiCreditsRepository(aiCreditsRepositoryProvider.get());
    }

    WorkManager workManager() {
      return WorkManagerModule_ProvideWorkManagerFactory.provideWorkManager(workManagerModule,
          ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * okHttpClient() is passed alongside the Retrofit builder, so the assistant API may build
     * calls outside Retrofit too.
     */
    AssistantApi assistantApi() {
      return AssistantApiModule_BindAssistantApiFactory.bindAssistantApi(assistantApiModule, retrofitBuilder(),
          okHttpClient());
    }

    /**
     * Building this client calls okHttpClient() twice: once inside assistantApi() and once
     * directly here.
     */
    AssistantApiClient assistantApiClient() {
      return AssistantApiModule_BindAssistantApiClientFactory.bindAssistantApiClient(assistantApiModule,
          assistantApi(), okHttpClient(), provideMoshiProvider.get());
    }

    DefaultLibraryResourcesApiClient defaultLibraryResourcesApiClient() {
      return new DefaultLibraryResourcesApiClient(libraryResourcesApi());
    }

    /**
     * Callers depending on LibraryResourcesApiClient get the Default implementation; swapping it
     * means changing the module binding, not this method.
     */
    LibraryResourcesApiClient libraryResourcesApiClient() {
      return LibraryResourcesModule_BindLibraryResourcesApiClientFactory.bindLibraryResourcesApiClient(libraryResourcesModule,
          defaultLibraryResourcesApiClient());
    }

    LibraryAutoCompleteApi libraryAutoCompleteApi() {
      return LibraryAutoCompleteModule_BindApiFactory.bindApi(libraryAutoCompleteModule, retrofitBuilder());
    }

    DefaultLibraryAutoCompleteApiClient defaultLibraryAutoCompleteApiClient() {
      return new DefaultLibraryAutoCompleteApiClient(libraryAutoCompleteApi());
    }

    LibraryAutoCompleteApiClient libraryAutoCompleteApiClient() {
      return LibraryAutoCompleteModule_BindClientFactory.bindClient(libraryAutoCompleteModule,
          defaultLibraryAutoCompleteApiClient());
    }

    /**
     * The dashboard preferences come from the shared provider and are only retyped to the
     * IDashboardPreferences interface by the module.
     */
    IDashboardPreferences iDashboardPreferences() {
      return DashboardModule_BindDashboardPreferencesFactory.bindDashboardPreferences(dashboardModule,
          dashboardPreferencesProvider.get());
    }

    /**
     * Each call wraps a fresh cacheDao() result in a new CacheRepo.
     */
    CacheRepo cacheRepo() {
      return new CacheRepo(cacheDao());
    }

    /**
     * Every CacheRepository handed out wraps its own CacheRepo, so the repository chain is rebuilt
     * per call.
     */
    CacheRepository cacheRepository() {
      return CacheModule_ProvideCacheRepositoryFactory.provideCacheRepository(cacheModule, cacheRepo());
    }

    /**
     * Pulls seven dependencies, each built or fetched at call time; cacheRepository() in
     * particular rebuilds the whole cache chain for every DashboardRepo.
     */
    DashboardRepo dashboardRepo() {
      return new DashboardRepo(mobileApiClient(), storeConfiguration(), appStoreRepository(),
          iDashboardPreferences(), cacheRepository(), provideMoshiProvider.get(), storeLinkValidator());
    }

    /**
     * Fully qualified because the imported ReadingPlansApi name already refers to the xamarin
     * client type used by readingPlansApiProvider.
     */
    com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApi readingPlansApi() {
      return ReadingPlansApiV4Module_BindApiFactory.bindApi(readingPlansApiV4Module, retrofitBuilder());
    }

    /**
     * A new server-sent event client is made per call, sharing only the Moshi instance from the
     * provider.
     */
    ServerSendEventClient serverSendEventClient() {
      return new ServerSendEventClient(okHttpClient(), provideMoshiProvider.get());
    }

    /**
     * The v4 client combines three parts: the Retrofit API for plain requests, a fresh server-sent
     * event client for streamed responses, and Moshi for parsing.
     */
    DefaultReadingPlansApiV4Client defaultReadingPlansApiV4Client() {
      return new DefaultReadingPlansApiV4Client(readingPlansApi(), serverSendEventClient(),
          provideMoshiProvider.get());
    }

    /**
     * Returned under the ReadingPlansApiClient interface; the import of that name points at the v4
     * package, not the xamarin ReadingPlansApi.
     */
    ReadingPlansApiClient readingPlansApiClient() {
      return ReadingPlansApiV4Module_BindClientFactory.bindClient(readingPlansApiV4Module,
          defaultReadingPlansApiV4Client());
    }

    BibleComparisonApi bibleComparisonApi() {
      return BibleComparisonApiModule_BindBibleComparisonApiFactory.bindBibleComparisonApi(bibleComparisonApiModule,
          retrofitBuilder());
    }

    DefaultBibleComparisonApiClient defaultBibleComparisonApiClient() {
      return new DefaultBibleComparisonApiClient(bibleComparisonApi());
    }

    BibleComparisonApiClient bibleComparisonApiClient() {
      return BibleComparisonApiModule_BindBibleComparisonApiClientFactory.bindBibleComparisonApiClient(bibleComparisonApiModule,
          defaultBibleComparisonApiClient());
    }

    LibrarySearchApi librarySearchApi() {
      return LibrarySearchApiModule_BindLibrarySearchApiFactory.bindLibrarySearchApi(librarySearchApiModule,
          retrofitBuilder());
    }

    DefaultLibrarySearchApiClient defaultLibrarySearchApiClient() {
      return new DefaultLibrarySearchApiClient(librarySearchApi());
    }

    LibrarySearchApiClient librarySearchApiClient() {
      return LibrarySearchApiModule_BindLibrarySearchApiClientFactory.bindLibrarySearchApiClient(librarySearchApiModule,
          defaultLibrarySearchApiClient());
    }

    AccountsApi accountsApi() {
      return AccountsApiModule_BindApiFactory.bindApi(accountsApiModule, retrofitBuilder());
    }

    DefaultAccountsApiClient defaultAccountsApiClient() {
      return new DefaultAccountsApiClient(accountsApi());
    }

    AccountsApiClient accountsApiClient() {
      return AccountsApiModule_BindClientFactory.bindClient(accountsApiModule, defaultAccountsApiClient());
    }

    /**
     * Fully qualified to keep this document sharing API distinct from similarly named types in
     * other packages.
     */
    com.solvolio.data.network.documentsharingapi.client.DocumentSharingApi documentSharingApi() {
      return DocumentSharingApiModule_BindApiFactory.bindApi(documentSharingApiModule, retrofitBuilder());
    }

    DefaultDocumentSharingApiClient defaultDocumentSharingApiClient() {
      return new DefaultDocumentSharingApiClient(documentSharingApi());
    }

    DocumentSharingApiClient documentSharingApiClient() {
      return DocumentSharingApiModule_BindClientFactory.bindClient(documentSharingApiModule,
          defaultDocumentSharingApiClient());
    }

    /**
     * Unlike the other APIs here, flvu has only the Default client and no interface binding
     * method, so callers depend on DefaultFlvuApiClient directly.
     */
    FlvuApi flvuApi() {
      return FlvuApiModule_BindApiFactory.bindApi(flvuApiModule, retrofitBuilder());
    }

    DefaultFlvuApiClient defaultFlvuApiClient() {
      return new DefaultFlvuApiClient(flvuApi());
    }
  }
}
