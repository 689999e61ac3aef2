/*
 * Builds a reading plan details view model from eleven dependencies, each reached through its own
 * provider. The constructor only stores the providers, and nothing is fetched until get runs. Each
 * get call asks every provider for a value and hands the values, in a fixed order, to newInstance,
 * which calls the view model constructor. So every get yields a new view model, while whether the
 * dependencies are shared between view models depends on the providers themselves. newInstance can
 * also be called directly with ready values, skipping the providers.
 */
package com.solvolio.commonlogos.readingplan.details;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.documents.DocumentManagerBase;
import com.solvolio.commonlogos.readingplan.ReadingPlanSyncTrigger;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.data.xamarin.readingplansapiv4.client.LocalReadingPlansApiV4Client;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReadingPlanDetailsViewModel_Factory implements Factory<ReadingPlanDetailsViewModel> {
  /**
   * A provider rather than an instance, so the repository is requested again on every get call.
   */
  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<LocalReadingPlansApiV4Client> localReadingPlansApiProvider;

  private Provider<SyncManagerBase> syncManagerProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Provider<DocumentManagerBase> documentManagerProvider;

  private Provider<DefaultSettingsModel> settingsModelProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  private Provider<NotificationRepository> notificationRepositoryProvider;

  private Provider<INetworkConnectivityMonitor> networkConnectivityMonitorProvider;

  private Provider<ReadingPlanSyncTrigger> readingPlanSyncTriggerProvider;

  /**
   * Keeps the providers without calling them, so building the factory creates no dependency. A
   * null provider fails only later, when get dereferences it.
   */
  public ReadingPlanDetailsViewModel_Factory(
      Provider<ReadingPlansRepository> readingPlansRepositoryProvider,
      Provider<ILibraryCatalog> libraryCatalogProvider,
      Provider<LocalReadingPlansApiV4Client> localReadingPlansApiProvider,
      Provider<SyncManagerBase> syncManagerProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DocumentManagerBase> documentManagerProvider,
      Provider<DefaultSettingsModel> settingsModelProvider,
      Provider<ILicenseManager> licenseManagerProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<INetworkConnectivityMonitor> networkConnectivityMonitorProvider,
      Provider<ReadingPlanSyncTrigger> readingPlanSyncTriggerProvider) {
    this.readingPlansRepositoryProvider = readingPlansRepositoryProvider;
    this.libraryCatalogProvider = libraryCatalogProvider;
    this.localReadingPlansApiProvider = localReadingPlansApiProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.documentManagerProvider = documentManagerProvider;
    this.settingsModelProvider = settingsModelProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.networkConnectivityMonitorProvider = networkConnectivityMonitorProvider;
    this.readingPlanSyncTriggerProvider = readingPlanSyncTriggerProvider;
  }

  @Override
  public ReadingPlanDetailsViewModel get() {
    // Java evaluates these arguments left to right, so the providers are asked in declaration
    // order. If one throws, the ones after it are never asked and no view model is made.
    return newInstance(readingPlansRepositoryProvider.get(), libraryCatalogProvider.get(), localReadingPlansApiProvider.get(), syncManagerProvider.get(), ioDispatcherProvider.get(), documentManagerProvider.get(), settingsModelProvider.get(), licenseManagerProvider.get(), notificationRepositoryProvider.get(), networkConnectivityMonitorProvider.get(), readingPlanSyncTriggerProvider.get());
  }

  /**
   * Argument order must match the view model constructor exactly. All eleven parameter types
   * differ, so swapping two usually fails to compile, but no value is checked here and nulls pass
   * straight through.
   */
  public static ReadingPlanDetailsViewModel newInstance(ReadingPlansRepository readingPlansRepository,
      ILibraryCatalog libraryCatalog, LocalReadingPlansApiV4Client localReadingPlansApi,
      SyncManagerBase syncManager, CoroutineDispatcher ioDispatcher,
      DocumentManagerBase documentManager, DefaultSettingsModel settingsModel,
      ILicenseManager licenseManager, NotificationRepository notificationRepository,
      INetworkConnectivityMonitor networkConnectivityMonitor,
      ReadingPlanSyncTrigger readingPlanSyncTrigger) {
    return new ReadingPlanDetailsViewModel(readingPlansRepository, libraryCatalog, localReadingPlansApi, syncManager, ioDispatcher, documentManager, settingsModel, licenseManager, notificationRepository, networkConnectivityMonitor, readingPlanSyncTrigger);
  }
}
