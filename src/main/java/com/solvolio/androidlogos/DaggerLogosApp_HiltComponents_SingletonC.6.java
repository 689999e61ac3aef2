package com.solvolio.androidlogos;

import android.app.NotificationManager;
import android.content.SharedPreferences;
import com.google.common.collect.ImmutableSet;
import com.solvolio.commonlogos.CommonLogosModule_ProvideInteropInitializationDataDtoAdapterFactoryFactory;
import com.solvolio.commonlogos.DevelopmentTools;
import com.solvolio.commonlogos.DevelopmentToolsUtility;
import com.solvolio.commonlogos.LogosServicesModule;
import com.solvolio.commonlogos.LogosServicesModule_ProvideDataTypeManagerFactory;
import com.solvolio.commonlogos.LogosServicesModule_ProvideDevelopmentToolsFactory;
import com.solvolio.commonlogos.ProductConfiguration;
import com.solvolio.commonlogos.dashboard.DashboardModule;
import com.solvolio.commonlogos.dashboard.DashboardModule_ProvideDashboardJsonAdaptersFactory;
import com.solvolio.commonlogos.licensing.FreeLicenseUnlockWorker;
import com.solvolio.commonlogos.notification.NotificationDataImpl;
import com.solvolio.commonlogos.notification.NotificationModule_ProvideNotificationDataFactory;
import com.solvolio.commonlogos.readingplan.ReadingPlanScheduleRefreshWorker;
import com.solvolio.commonlogos.readingplan.ReadingPlanShowNotificationWorker;
import com.solvolio.commonlogos.resourcelistprovider.ResourceListProviderFactory;
import com.solvolio.commonlogos.search.model.settings.SearchKindSettingsFactory;
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeFactory;
import com.solvolio.commonlogos.sync.SyncAdaptersModule_ProvideSyncConflictResolutionAdapterFactoryFactory;
import com.solvolio.commonlogos.sync.SyncAdaptersModule_ProvideSyncItemAdapterFactoryFactory;
import com.solvolio.commonlogos.sync.SyncAdaptersModule_ProvideSyncMilestoneAdapterFactoryFactory;
import com.solvolio.core.android.network.DefaultNetwork;
import com.solvolio.core.android.network.Network;
import com.solvolio.core.android.network.NetworkModule;
import com.solvolio.core.android.network.NetworkModule_BindNetworkFactory;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountsRepo;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.cache.CacheModule;
import com.solvolio.data.cache.CacheModule_ProvideCacheDaoFactory;
import com.solvolio.data.cache.CacheModule_ProvideCacheDatabaseFactory;
import com.solvolio.data.cache.CacheModule_ProvideDeleteExpiredCacheWorkerFactory;
import com.solvolio.data.cache.DeleteExpiredCacheWorker;
import com.solvolio.data.cache.database.CacheDao;
import com.solvolio.data.cache.database.CacheDatabase;
import com.solvolio.data.infrastructure.injection.coroutines.Module_DispatcherInputOutputFactory;
import com.solvolio.data.infrastructure.json.EmptyJsonClassAdapterModule_ProvideEmptyJsonClassAdapterFactoryFactory;
import com.solvolio.data.infrastructure.workmanager.WorkSchedule;
import com.solvolio.data.insights.models.MaximizedInsightsCardAdapterModule_ProvideMaximizedInsightsCardAdapterFactoryFactory;
import com.solvolio.data.network.DefaultHeaderProvider;
import com.solvolio.data.network.infrastructure.DecorrelatedJitterPolicy;
import com.solvolio.data.network.infrastructure.NetworkingModule_AuthenticatingHttpClientFactory;
import com.solvolio.data.network.infrastructure.NetworkingModule_NoAuthHttpClientFactory;
import com.solvolio.data.network.infrastructure.NetworkingModule_ProvideRetrofitBuilderFactory;
import com.solvolio.data.network.infrastructure.NetworkingModule_RetryHttpClientFactory;
import com.solvolio.data.network.infrastructure.interceptors.DefaultHeaderInterceptor;
import com.solvolio.data.network.infrastructure.interceptors.HttpClientAuthInterceptor;
import com.solvolio.data.network.infrastructure.interceptors.RetryInterceptor;
import com.solvolio.data.network.infrastructure.interceptors.UnauthenticatedInterceptor;
import com.solvolio.data.network.mobileapi.client.DefaultMobileApiClient;
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule;
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule_BindLogosMobileApiFactory;
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule_BindMobileApiClientFactory;
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule_BindRetryLogosMobileApiFactory;
import com.solvolio.data.network.mobileapi.client.MobileApi;
import com.solvolio.data.network.mobileapi.client.MobileApiClient;
import com.solvolio.data.network.mobileservicesapi.client.DefaultMobileServicesClient;
import com.solvolio.data.network.mobileservicesapi.client.MobileServicesApi;
import com.solvolio.data.network.mobileservicesapi.client.MobileServicesClient;
import com.solvolio.data.network.mobileservicesapi.client.Module_BindMobileServicesApiFactory;
import com.solvolio.data.network.mobileservicesapi.client.Module_BindMobileServicesClientFactory;
import com.solvolio.data.notifications.NotificationConfiguration;
import com.solvolio.data.notifications.NotificationData;
import com.solvolio.data.notifications.NotificationModule;
import com.solvolio.data.notifications.NotificationModule_BindPushNotificationWorkerFactory;
import com.solvolio.data.notifications.NotificationModule_ProvideNotificationManagerFactory;
import com.solvolio.data.notifications.PushNotificationWorker;
import com.solvolio.data.store.AppStoreRepository;
import com.solvolio.data.store.LogosStoreRepo;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.store.PurchaseAuthority;
import com.solvolio.data.store.PurchaseProcessor;
import com.solvolio.data.store.PurchaseRetryWorker;
import com.solvolio.data.store.StoreConfiguration;
import com.solvolio.data.store.StoreLinkValidator;
import com.solvolio.data.store.StoreModule;
import com.solvolio.data.store.StoreModule_BindPurchaseRetrySchedule$store_releaseFactory;
import com.solvolio.data.store.StoreModule_ProvideProductRepositoryFactory;
import com.solvolio.data.store.StoreModule_ProvidePurchaseAuthorityFactory;
import com.solvolio.data.store.StoreModule_ProvidePurchaseProcessorFactory;
import com.solvolio.data.store.google.GooglePurchaseListener;
import com.solvolio.data.store.google.GoogleStoreRepository;
import com.solvolio.data.sync.SyncSerializationModule_ProvideSyncConflictResolutionAdapterFactoryFactory;
import com.solvolio.data.sync.worker.BackgroundDocumentSyncWorker;
import com.solvolio.data.tracking.models.FeedbackLevel;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.digitallibrary.LibraryCatalog;
import com.solvolio.digitallibrary.LibraryCatalogDatabaseHelper;
import com.solvolio.digitallibrary.LicenseManager;
import com.solvolio.digitallibrary.ProvidesModule;
import com.solvolio.digitallibrary.ProvidesModule_ProvideLibraryOpenHelperFactory;
import com.solvolio.digitallibrary.visualmarkup.interlinear.InterlinearAdaptersModule_ProvideInterlinearPartAdapterFactoryFactory;
import com.solvolio.digitallibrary.web.LibraryAdaptersModule_ProvideLicenseAdapterFactoryFactory;
import com.solvolio.utility.android.display.DefaultDisplay;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidePreferencesManagerFactory;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidesFeedbackLevelFactory;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidesSharedPreferencesFactory;
import com.solvolio.utility.injection.ConfigurationModule_ProvideProductConfigurationFactory;
import com.solvolio.utility.injection.ConfigurationModule_ProvideStoreConfigurationFactory;
import com.solvolio.utility.navigation.SearchAppCommandFactory;
import com.solvolio.utility.reporting.CrashlyticsCrashReportManager;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.model.WorkspaceErrorHandler;
import com.solvolio.workspace.model.panel.WorksheetPanelSize;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.EnumJsonAdapter;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerLogosApp_HiltComponents_SingletonC {

  /**
   * Application-wide component. Each method named after a type builds its object anew on every
   * call, so two calls never hand back the same instance unless the module factory itself reuses
   * one. The Provider fields are read through get() at the moment of use, so they must be assigned
   * before any method that reads them runs; otherwise that call throws NullPointerException.
   */
  private static final class SingletonCImpl extends LogosApp_HiltComponents.SingletonC {

    private final DashboardModule dashboardModule;

    private final ApplicationContextModule applicationContextModule;

    /**
     * module and module2 are two different classes that share the simple name Module, which is why
     * they are fully qualified here.
     */
    private final com.solvolio.data.network.mobileservicesapi.client.Module module;

    private final LogosServicesModule logosServicesModule;

    private final ProvidesModule providesModule;

    private final com.solvolio.data.infrastructure.injection.coroutines.Module module2;

    private final LogosMobileApiModule logosMobileApiModule;

    private final StoreModule storeModule;

    private final CacheModule cacheModule;

    private final NotificationModule notificationModule;

    private final NetworkModule networkModule;

    private final com.solvolio.commonlogos.notification.NotificationModule notificationModule2;

    /**
     * Read lazily by unauthenticatedInterceptor(), so every HTTP client built below depends on
     * this field already being set.
     */
    Provider<AuthenticationAuthority> authenticationAuthorityProvider;

    /**
     * Delegates to the builder method; every call returns a fresh map.
     */
    Map<Class<? extends Enum<?>>, EnumJsonAdapter<?>> mapOfClassOfAndEnumJsonAdapterOf() {
      return mapOfClassOfAndEnumJsonAdapterOfBuilder();
    }

    /**
     * ImmutableSet keeps insertion order and drops duplicates, keeping the first occurrence. The
     * trailing array feeds the varargs overload that is needed beyond six elements. The two sync
     * conflict resolution factories come from different modules and are separate entries.
     */
    Set<JsonAdapter.Factory> setOfJsonAdapterFactory() {
      return ImmutableSet.of(CommonLogosModule_ProvideInteropInitializationDataDtoAdapterFactoryFactory.provideInteropInitializationDataDtoAdapterFactory(), DashboardModule_ProvideDashboardJsonAdaptersFactory.provideDashboardJsonAdapters(dashboardModule), EmptyJsonClassAdapterModule_ProvideEmptyJsonClassAdapterFactoryFactory.provideEmptyJsonClassAdapterFactory(), InterlinearAdaptersModule_ProvideInterlinearPartAdapterFactoryFactory.provideInterlinearPartAdapterFactory(), LibraryAdaptersModule_ProvideLicenseAdapterFactoryFactory.provideLicenseAdapterFactory(), MaximizedInsightsCardAdapterModule_ProvideMaximizedInsightsCardAdapterFactoryFactory.provideMaximizedInsightsCardAdapterFactory(), new JsonAdapter.Factory[]{SyncAdaptersModule_ProvideSyncMilestoneAdapterFactoryFactory.provideSyncMilestoneAdapterFactory(), SyncAdaptersModule_ProvideSyncConflictResolutionAdapterFactoryFactory.provideSyncConflictResolutionAdapterFactory(), SyncAdaptersModule_ProvideSyncItemAdapterFactoryFactory.provideSyncItemAdapterFactory(), SyncSerializationModule_ProvideSyncConflictResolutionAdapterFactoryFactory.provideSyncConflictResolutionAdapterFactory()});
    }

    Provider<Moshi> provideMoshiProvider;

    DefaultHeaderInterceptor defaultHeaderInterceptor() {
      return new DefaultHeaderInterceptor(new DefaultHeaderProvider());
    }

    /**
     * Second layer of the client chain: the header-free client plus the default header
     * interceptor. Every call builds a new chain from the bottom up.
     */
    OkHttpClient noAuthOkHttpClient() {
      return NetworkingModule_NoAuthHttpClientFactory.noAuthHttpClient(noHeadersOkHttpClient(), defaultHeaderInterceptor());
    }

    HttpClientAuthInterceptor httpClientAuthInterceptor() {
      return new HttpClientAuthInterceptor(consumerCredentials(), accountKeyValueManager());
    }

    /**
     * Resolves the authentication authority when the interceptor is built, not when a request is
     * sent.
     */
    UnauthenticatedInterceptor unauthenticatedInterceptor() {
      return new UnauthenticatedInterceptor(authenticationAuthorityProvider.get());
    }

    /**
     * Third layer: wraps the default-header client with credential and unauthenticated handling.
     * Clients and Retrofit builders further down inherit headers and auth only by going through
     * here.
     */
    OkHttpClient okHttpClient() {
      return NetworkingModule_AuthenticatingHttpClientFactory.authenticatingHttpClient(noAuthOkHttpClient(), httpClientAuthInterceptor(), unauthenticatedInterceptor());
    }

    /**
     * The Retrofit builder always uses the authenticated client, so every API bound from it sends
     * credentials. Moshi comes from its provider on each call.
     */
    Retrofit.Builder retrofitBuilder() {
      return NetworkingModule_ProvideRetrofitBuilderFactory.provideRetrofitBuilder(okHttpClient(), provideMoshiProvider.get());
    }

    MobileServicesApi mobileServicesApi() {
      return Module_BindMobileServicesApiFactory.bindMobileServicesApi(module, retrofitBuilder());
    }

    DefaultMobileServicesClient defaultMobileServicesClient() {
      return new DefaultMobileServicesClient(mobileServicesApi());
    }

    MobileServicesClient mobileServicesClient() {
      return Module_BindMobileServicesClientFactory.bindMobileServicesClient(module, defaultMobileServicesClient());
    }

    Provider<CrashlyticsCrashReportManager> crashlyticsCrashReportManagerProvider;

    Provider<ReadingPlanShowNotificationWorker.Factory> factoryProvider10;

    ProductConfiguration productConfiguration2() {
      return ConfigurationModule_ProvideProductConfigurationFactory.provideProductConfiguration(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    LibraryCatalogDatabaseHelper.LibraryCatalogOpenHelper libraryCatalogOpenHelper() {
      return ProvidesModule_ProvideLibraryOpenHelperFactory.provideLibraryOpenHelper(providesModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    LibraryCatalogDatabaseHelper libraryCatalogDatabaseHelper() {
      return new LibraryCatalogDatabaseHelper(Module_DispatcherInputOutputFactory.dispatcherInputOutput(module2), libraryCatalogOpenHelper());
    }

    Provider<LibraryCatalog> libraryCatalogProvider;

    Provider<BackgroundDocumentSyncWorker.Factory> factoryProvider11;

    IDataTypeManager iDataTypeManager() {
      return LogosServicesModule_ProvideDataTypeManagerFactory.provideDataTypeManager(logosServicesModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    RetryInterceptor retryInterceptor() {
      // Each interceptor gets its own jitter policy factory, so retry state is not carried across
      // interceptors built by separate calls.
      return new RetryInterceptor(new DecorrelatedJitterPolicy.Factory());
    }

    /**
     * Outermost layer: retries wrap the authenticated client, so each retried attempt goes through
     * the header and auth interceptors again.
     */
    OkHttpClient retryOkHttpClient() {
      return NetworkingModule_RetryHttpClientFactory.retryHttpClient(okHttpClient(), retryInterceptor());
    }

    /**
     * Takes both the authenticated Retrofit builder and the retrying client. Each builds its own
     * authenticated client, so one call constructs two separate header/auth chains.
     */
    MobileApi retryMobileApi() {
      return LogosMobileApiModule_BindRetryLogosMobileApiFactory.bindRetryLogosMobileApi(logosMobileApiModule, retrofitBuilder(), retryOkHttpClient());
    }

    /**
     * Same builder as retryMobileApi() but without the retrying client.
     */
    MobileApi mobileApi() {
      return LogosMobileApiModule_BindLogosMobileApiFactory.bindLogosMobileApi(logosMobileApiModule, retrofitBuilder());
    }

    DefaultMobileApiClient defaultMobileApiClient() {
      return new DefaultMobileApiClient(mobileApi());
    }

    MobileApiClient mobileApiClient() {
      return LogosMobileApiModule_BindMobileApiClientFactory.bindMobileApiClient(logosMobileApiModule, defaultMobileApiClient());
    }

    Provider<ISharedProductConfiguration> provideSharedProductConfigurationProvider;

    /**
     * Derived from the shared product configuration at call time, so a value swapped in behind
     * that provider shows up here on the next call.
     */
    StoreConfiguration storeConfiguration() {
      return ConfigurationModule_ProvideStoreConfigurationFactory.provideStoreConfiguration(provideSharedProductConfigurationProvider.get());
    }

    SharedPreferences sharedPreferences() {
      return CommonLogosServiceModule_ProvidesSharedPreferencesFactory.providesSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    FeedbackLevel feedbackLevel() {
      // A preferences manager is obtained on every call, and the feedback level is read from it at
      // that point.
      return CommonLogosServiceModule_ProvidesFeedbackLevelFactory.providesFeedbackLevel(CommonLogosServiceModule_ProvidePreferencesManagerFactory.providePreferencesManager());
    }

    Provider<GooglePurchaseListener> googlePurchaseListenerProvider;

    /**
     * purchaseAuthority() and purchaseProcessor() take whatever googlePurchaseListenerProvider
     * yields on each call. Both are handed the same listener only if that provider returns one
     * instance.
     */
    PurchaseAuthority purchaseAuthority() {
      return StoreModule_ProvidePurchaseAuthorityFactory.providePurchaseAuthority(storeModule, googlePurchaseListenerProvider.get());
    }

    Provider<GoogleStoreRepository> googleStoreRepositoryProvider;

    /**
     * Calls the module method directly instead of going through a factory class, passing the
     * application context and the Google repository.
     */
    AppStoreRepository appStoreRepository() {
      return storeModule.provideRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), googleStoreRepositoryProvider.get());
    }

    WorksheetPanelSize worksheetPanelSize() {
      return new WorksheetPanelSize(new DefaultDisplay());
    }

    WorkspaceErrorHandler workspaceErrorHandler() {
      return new WorkspaceErrorHandler(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), crashlyticsCrashReportManagerProvider.get());
    }

    Provider<LicenseManager> licenseManagerProvider;

    Provider<LogosStoreRepo> logosStoreRepoProvider;

    LogosStoreRepository logosStoreRepository() {
      return StoreModule_ProvideProductRepositoryFactory.provideProductRepository(storeModule, logosStoreRepoProvider.get());
    }

    DevelopmentToolsUtility developmentToolsUtility() {
      return new DevelopmentToolsUtility(sharedPreferences());
    }

    DevelopmentTools developmentTools() {
      return LogosServicesModule_ProvideDevelopmentToolsFactory.provideDevelopmentTools(logosServicesModule, developmentToolsUtility());
    }

    ResourceListProviderFactory resourceListProviderFactory() {
      // The workspace manager is passed as a Provider rather than an instance, so the factory
      // resolves it only when it needs one. Every other argument is resolved now.
      return new ResourceListProviderFactory(keyLinkManager(), libraryCatalogProvider.get(), mobileServicesClient(), provideWorkspaceManagerProvider);
    }

    /**
     * Declared after its first use above. That is legal because it is read when the method runs,
     * not when the field is initialised.
     */
    Provider<IWorkspaceManager> provideWorkspaceManagerProvider;

    ReferenceRangeFactory referenceRangeFactory() {
      return new ReferenceRangeFactory(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), iDataTypeManager());
    }

    SearchKindSettingsFactory searchKindSettingsFactory() {
      // Builds a full new resource list and reference range factory chain on every call, including
      // a new mobile services client and its HTTP stack.
      return new SearchKindSettingsFactory(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), licenseManagerProvider.get(), accountsRepoProvider.get(), resourceListProviderFactory(), referenceRangeFactory());
    }

    SearchAppCommandFactory searchAppCommandFactory() {
      return new SearchAppCommandFactory(searchKindSettingsFactory());
    }

    /**
     * Whether the same database is returned on repeated calls depends on the module. This method
     * does not cache it.
     */
    CacheDatabase cacheDatabase() {
      return CacheModule_ProvideCacheDatabaseFactory.provideCacheDatabase(cacheModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    CacheDao cacheDao() {
      // Takes a fresh cacheDatabase() result on each call.
      return CacheModule_ProvideCacheDaoFactory.provideCacheDao(cacheModule, cacheDatabase());
    }

    Provider<DeleteExpiredCacheWorker.Factory> factoryProvider5;

    /**
     * Each Schedule wraps the worker factory that its provider yields at call time. The
     * WorkSchedule methods below expose three of these to the scheduling code through their
     * modules.
     */
    DeleteExpiredCacheWorker.Schedule schedule() {
      return new DeleteExpiredCacheWorker.Schedule(factoryProvider5.get());
    }

    WorkSchedule provideDeleteExpiredCacheWorker() {
      return CacheModule_ProvideDeleteExpiredCacheWorkerFactory.provideDeleteExpiredCacheWorker(cacheModule, schedule());
    }

    Provider<AccountsRepo> accountsRepoProvider;

    NotificationManager notificationManager() {
      return NotificationModule_ProvideNotificationManagerFactory.provideNotificationManager(notificationModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    NotificationConfiguration notificationConfiguration() {
      return new NotificationConfiguration(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    StoreLinkValidator storeLinkValidator() {
      return new StoreLinkValidator(storeConfiguration());
    }

    NotificationDataImpl notificationDataImpl() {
      // Uses the same Moshi provider as the HTTP stack, so notification payloads are parsed with
      // the same adapter set.
      return new NotificationDataImpl(provideMoshiProvider.get(), appStoreRepository());
    }

    NotificationData notificationData() {
      // The commonlogos NotificationModule, held in notificationModule2, turns the implementation
      // into the NotificationData interface. The data-layer NotificationModule only provides the
      // notification manager and the push worker binding.
      return NotificationModule_ProvideNotificationDataFactory.provideNotificationData(notificationModule2, notificationDataImpl());
    }

    Provider<PushNotificationWorker.Factory> factoryProvider6;

    PushNotificationWorker.Schedule schedule2() {
      return new PushNotificationWorker.Schedule(factoryProvider6.get());
    }

    WorkSchedule bindPushNotificationWorker() {
      return NotificationModule_BindPushNotificationWorkerFactory.bindPushNotificationWorker(notificationModule, schedule2());
    }

    PurchaseProcessor purchaseProcessor() {
      return StoreModule_ProvidePurchaseProcessorFactory.providePurchaseProcessor(storeModule, googlePurchaseListenerProvider.get());
    }

    Provider<PurchaseRetryWorker.Factory> factoryProvider7;

    PurchaseRetryWorker.Schedule schedule3() {
      return new PurchaseRetryWorker.Schedule(factoryProvider7.get());
    }

    /**
     * The $store_release suffix is part of the module method's real name and must match it
     * exactly.
     */
    WorkSchedule bindPurchaseRetrySchedule$store_release() {
      return StoreModule_BindPurchaseRetrySchedule$store_releaseFactory.bindPurchaseRetrySchedule$store_release(storeModule, schedule3());
    }

    Provider<FreeLicenseUnlockWorker.Factory> factoryProvider8;

    /**
     * Unlike the cache, push and purchase retry schedules, this one and schedule5 through
     * schedule7 are returned as their concrete Schedule type, not wrapped into a WorkSchedule.
     */
    FreeLicenseUnlockWorker.Schedule schedule4() {
      return new FreeLicenseUnlockWorker.Schedule(factoryProvider8.get());
    }

    DefaultNetwork defaultNetwork() {
      return new DefaultNetwork(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    Network network() {
      // The context-backed DefaultNetwork is exposed only through the Network interface bound by
      // the module.
      return NetworkModule_BindNetworkFactory.bindNetwork(networkModule, defaultNetwork());
    }

    Provider<ReadingPlanScheduleRefreshWorker.Factory> factoryProvider9;

    ReadingPlanScheduleRefreshWorker.Schedule schedule5() {
      return new ReadingPlanScheduleRefreshWorker.Schedule(factoryProvider9.get());
    }

    ReadingPlanShowNotificationWorker.Schedule schedule6() {
      return new ReadingPlanShowNotificationWorker.Schedule(factoryProvider10.get());
    }

    BackgroundDocumentSyncWorker.Schedule schedule7() {
      return new BackgroundDocumentSyncWorker.Schedule(factoryProvider11.get());
    }
  }
}
