/*
 * Builds StudyViewModel objects for Dagger from fifteen dependencies. get reads one value from
 * each provider field and passes them by position to newInstance, which just calls the
 * StudyViewModel constructor. Every call to get runs the constructor, so each call returns a new
 * view model, while whether the dependencies are shared depends only on how the providers behave.
 * Because newInstance is public and static, code that already holds the dependencies can build a
 * view model without any providers.
 */
package com.solvolio.commonlogos.study;

import android.content.Context;

import com.solvolio.commonlogos.ProductConfiguration;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.app.AppFeatureAvailabilityChecker;
import com.solvolio.commonlogos.documents.DocumentManagerBase;
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.LicenseManager;
import com.solvolio.utility.navigation.ISearchAppCommandFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class StudyViewModel_Factory implements Factory<StudyViewModel> {
  private Provider<HistoryRepository> historyRepositoryProvider;

  private Provider<IKeyLinkManager> keyLinkManagerProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider;

  private Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider;

  private Provider<Context> contextProvider;

  private Provider<ProductConfiguration> productConfigurationProvider;

  private Provider<AppFeatureAvailabilityChecker> availabilityCheckerProvider;

  private Provider<LicenseManager> licenseManagerProvider;

  private Provider<AuthenticationAuthority> authenticationAuthorityProvider;

  private Provider<SettingsModel> settingsModelProvider;

  private Provider<INetworkConnectivityMonitor> networkConnectivityMonitorProvider;

  /**
   * Supplies the CoroutineDispatcher passed on as the ioDispatcher constructor argument; which
   * dispatcher arrives depends entirely on the binding behind this provider.
   */
  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Provider<DocumentManagerBase> documentManagerProvider;

  private Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

  /**
   * Resolves all fifteen providers left to right in the same order as newInstance's parameters,
   * before the constructor runs. If any provider throws, no view model is created and the
   * providers after it are never asked.
   */
  @Override
  public StudyViewModel get() {
    return newInstance(historyRepositoryProvider.get(), keyLinkManagerProvider.get(), libraryCatalogProvider.get(), searchAppCommandFactoryProvider.get(), historyItemLoaderManagerProvider.get(), contextProvider.get(), productConfigurationProvider.get(), availabilityCheckerProvider.get(), licenseManagerProvider.get(), authenticationAuthorityProvider.get(), settingsModelProvider.get(), networkConnectivityMonitorProvider.get(), ioDispatcherProvider.get(), documentManagerProvider.get(), documentSyncChangeNotifierProvider.get());
  }

  /**
   * Passes its arguments through unchanged and in the same order to the StudyViewModel
   * constructor, with no null checks of its own.
   */
  public static StudyViewModel newInstance(HistoryRepository historyRepository,
      IKeyLinkManager keyLinkManager, ILibraryCatalog libraryCatalog,
      ISearchAppCommandFactory searchAppCommandFactory,
      IHistoryItemLoaderManager historyItemLoaderManager, Context context,
      ProductConfiguration productConfiguration,
      AppFeatureAvailabilityChecker availabilityChecker, LicenseManager licenseManager,
      AuthenticationAuthority authenticationAuthority, SettingsModel settingsModel,
      INetworkConnectivityMonitor networkConnectivityMonitor,
      CoroutineDispatcher ioDispatcher, DocumentManagerBase documentManager,
      DocumentSyncChangeNotifier documentSyncChangeNotifier) {
    return new StudyViewModel(historyRepository, keyLinkManager, libraryCatalog, searchAppCommandFactory, historyItemLoaderManager, context, productConfiguration, availabilityChecker, licenseManager, authenticationAuthority, settingsModel, networkConnectivityMonitor, ioDispatcher, documentManager, documentSyncChangeNotifier);
  }
}
