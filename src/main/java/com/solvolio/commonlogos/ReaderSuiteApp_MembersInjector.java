/*
 * Implements Dagger's MembersInjector for ReaderSuiteApp. It is built with nineteen Providers, and
 * injectMembers writes each one into the matching field of the app. The fields receive the
 * Provider objects themselves rather than the values they supply, so nothing is created during
 * injection. Each dependency is produced only when the app later calls get on its Provider, and
 * whether that returns a new or a shared object depends on the Provider's binding. The static
 * inject methods perform the same assignments one at a time on any instance.
 */
package com.solvolio.commonlogos;

import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.commonlogos.history.LegacyHistoryMigration;
import com.solvolio.commonlogos.licensing.FreeLicenseUnlocker;
import com.solvolio.commonlogos.readingplan.ReadingPlanChangeObserver;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.favorites.FavoritesRepository;
import com.solvolio.data.infrastructure.workmanager.WorkerFactory;
import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.data.store.StoreTracker;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.data.tracking.AnalyticsTracker;
import com.solvolio.data.tracking.documents.NewDocumentTracker;
import com.solvolio.data.xamarin.platformapi.service.PlatformApiCaller;
import com.solvolio.notestool.NotesToolAnchorUpdater;
import com.solvolio.onboarding.appmode.IAppModeMigration;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReaderSuiteApp_MembersInjector implements MembersInjector<ReaderSuiteApp> {
  // Each field keeps the Provider it was given for the life of this injector, so every app
  // instance injected by it receives the same Provider objects.
  private final Provider<FreeLicenseUnlocker> freeLicenseUnlockerProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<AuthenticationAuthority> authenticationAuthorityProvider;

  private final Provider<ISharedProductConfiguration> productConfigurationProvider;

  private final Provider<WorkerFactory> workerFactoryProvider;

  private final Provider<NotesToolAnchorUpdater> notesToolAnchorUpdaterProvider;

  private final Provider<ReadingPlanChangeObserver> readingPlanChangeObserverProvider;

  private final Provider<PlatformApiCaller> platformApiCallerProvider;

  private final Provider<LegacyHistoryMigration> legacyHistoryMigrationProvider;

  private final Provider<ILicenseManager> licenseManagerProvider;

  private final Provider<NewDocumentTracker> newDocumentTrackerProvider;

  private final Provider<SyncManagerBase> syncManagerProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<StoreTracker> storeTrackerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<IAppModeMigration> appModeMigrationProvider;

  // Arguments must be passed in this exact order, because each one lands in the field of the same
  // name and all nineteen share the Provider type pattern.
  public ReaderSuiteApp_MembersInjector(Provider<FreeLicenseUnlocker> freeLicenseUnlockerProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AuthenticationAuthority> authenticationAuthorityProvider,
      Provider<ISharedProductConfiguration> productConfigurationProvider,
      Provider<WorkerFactory> workerFactoryProvider,
      Provider<NotesToolAnchorUpdater> notesToolAnchorUpdaterProvider,
      Provider<ReadingPlanChangeObserver> readingPlanChangeObserverProvider,
      Provider<PlatformApiCaller> platformApiCallerProvider,
      Provider<LegacyHistoryMigration> legacyHistoryMigrationProvider,
      Provider<ILicenseManager> licenseManagerProvider,
      Provider<NewDocumentTracker> newDocumentTrackerProvider,
      Provider<SyncManagerBase> syncManagerProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<StoreTracker> storeTrackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<IAppModeMigration> appModeMigrationProvider) {
    // These are plain reference copies. No Provider is called or checked here, so a null Provider
    // would only show up when the app uses that field.
    this.freeLicenseUnlockerProvider = freeLicenseUnlockerProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.authenticationAuthorityProvider = authenticationAuthorityProvider;
    this.productConfigurationProvider = productConfigurationProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.notesToolAnchorUpdaterProvider = notesToolAnchorUpdaterProvider;
    this.readingPlanChangeObserverProvider = readingPlanChangeObserverProvider;
    this.platformApiCallerProvider = platformApiCallerProvider;
    this.legacyHistoryMigrationProvider = legacyHistoryMigrationProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.newDocumentTrackerProvider = newDocumentTrackerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.storeTrackerProvider = storeTrackerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.documentSyncChangeNotifierProvider = documentSyncChangeNotifierProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.appModeMigrationProvider = appModeMigrationProvider;
  }

  @Override
  public void injectMembers(ReaderSuiteApp instance) {
    injectFreeLicenseUnlocker(instance, freeLicenseUnlockerProvider);
    injectWorkspaceManager(instance, workspaceManagerProvider);
    injectAccountsRepository(instance, accountsRepositoryProvider);
    injectAuthenticationAuthority(instance, authenticationAuthorityProvider);
    injectProductConfiguration(instance, productConfigurationProvider);
    injectWorkerFactory(instance, workerFactoryProvider);
    injectNotesToolAnchorUpdater(instance, notesToolAnchorUpdaterProvider);
    injectReadingPlanChangeObserver(instance, readingPlanChangeObserverProvider);
    injectPlatformApiCaller(instance, platformApiCallerProvider);
    injectLegacyHistoryMigration(instance, legacyHistoryMigrationProvider);
    injectLicenseManager(instance, licenseManagerProvider);
    injectNewDocumentTracker(instance, newDocumentTrackerProvider);
    injectSyncManager(instance, syncManagerProvider);
    injectFavoritesRepository(instance, favoritesRepositoryProvider);
    injectStoreTracker(instance, storeTrackerProvider);
    injectAnalyticsTracker(instance, analyticsTrackerProvider);
    injectDocumentSyncChangeNotifier(instance, documentSyncChangeNotifierProvider);
    injectNotificationRepository(instance, notificationRepositoryProvider);
    injectAppModeMigration(instance, appModeMigrationProvider);
  }

  // Sets one field directly and never calls get. The app's field therefore cannot be private, and
  // a later call replaces whatever Provider it held.
  public static void injectFreeLicenseUnlocker(ReaderSuiteApp instance,
      Provider<FreeLicenseUnlocker> freeLicenseUnlocker) {
    instance.freeLicenseUnlocker = freeLicenseUnlocker;
  }

  // The field is typed by an interface, so the concrete workspace manager is whatever the binding
  // supplies. The same holds for the product configuration, license manager and app mode migration
  // below.
  public static void injectWorkspaceManager(ReaderSuiteApp instance,
      Provider<IWorkspaceManager> workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectAccountsRepository(ReaderSuiteApp instance,
      Provider<AccountsRepository> accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  public static void injectAuthenticationAuthority(ReaderSuiteApp instance,
      Provider<AuthenticationAuthority> authenticationAuthority) {
    instance.authenticationAuthority = authenticationAuthority;
  }

  public static void injectProductConfiguration(ReaderSuiteApp instance,
      Provider<ISharedProductConfiguration> productConfiguration) {
    instance.productConfiguration = productConfiguration;
  }

  public static void injectWorkerFactory(ReaderSuiteApp instance,
      Provider<WorkerFactory> workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectNotesToolAnchorUpdater(ReaderSuiteApp instance,
      Provider<NotesToolAnchorUpdater> notesToolAnchorUpdater) {
    instance.notesToolAnchorUpdater = notesToolAnchorUpdater;
  }

  public static void injectReadingPlanChangeObserver(ReaderSuiteApp instance,
      Provider<ReadingPlanChangeObserver> readingPlanChangeObserver) {
    instance.readingPlanChangeObserver = readingPlanChangeObserver;
  }

  public static void injectPlatformApiCaller(ReaderSuiteApp instance,
      Provider<PlatformApiCaller> platformApiCaller) {
    instance.platformApiCaller = platformApiCaller;
  }

  public static void injectLegacyHistoryMigration(ReaderSuiteApp instance,
      Provider<LegacyHistoryMigration> legacyHistoryMigration) {
    instance.legacyHistoryMigration = legacyHistoryMigration;
  }

  public static void injectLicenseManager(ReaderSuiteApp instance,
      Provider<ILicenseManager> licenseManager) {
    instance.licenseManager = licenseManager;
  }

  public static void injectNewDocumentTracker(ReaderSuiteApp instance,
      Provider<NewDocumentTracker> newDocumentTracker) {
    instance.newDocumentTracker = newDocumentTracker;
  }

  // The field is typed as SyncManagerBase, so whatever subclass the binding supplies reaches the
  // app through this Provider.
  public static void injectSyncManager(ReaderSuiteApp instance,
      Provider<SyncManagerBase> syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectFavoritesRepository(ReaderSuiteApp instance,
      Provider<FavoritesRepository> favoritesRepository) {
    instance.favoritesRepository = favoritesRepository;
  }

  public static void injectStoreTracker(ReaderSuiteApp instance,
      Provider<StoreTracker> storeTracker) {
    instance.storeTracker = storeTracker;
  }

  public static void injectAnalyticsTracker(ReaderSuiteApp instance,
      Provider<AnalyticsTracker> analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectDocumentSyncChangeNotifier(ReaderSuiteApp instance,
      Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifier) {
    instance.documentSyncChangeNotifier = documentSyncChangeNotifier;
  }

  public static void injectNotificationRepository(ReaderSuiteApp instance,
      Provider<NotificationRepository> notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  // Every helper needs a matching constructor parameter and a call in injectMembers, or its field
  // on the app stays unset.
  public static void injectAppModeMigration(ReaderSuiteApp instance,
      Provider<IAppModeMigration> appModeMigration) {
    instance.appModeMigration = appModeMigration;
  }
}
