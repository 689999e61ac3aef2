/*
 * Builds a sermon editor panel view model from sixteen dependencies: get calls each provider once
 * and passes the results, in constructor order, to newInstance, which invokes the constructor. The
 * dependencies span the sermons API, media services, library catalog and autocomplete clients, key
 * links, popular quotes, product configuration, settings, accounts, sync, data types, network,
 * mobile reader API, document tracking and user management. Nothing is cached, so every get yields
 * a new view model.
 */
package com.solvolio.commonlogos.sermons.view;

import com.solvolio.commonlogos.IUserManager;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.core.android.network.Network;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteApiClient;
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiClient;
import com.solvolio.data.network.mediaservices.v1.client.MediaServicesApiClient;
import com.solvolio.data.network.popularquotes.client.PopularQuotesApi;
import com.solvolio.data.network.proclaimsync.client.ProclaimSyncApi;
import com.solvolio.data.tracking.documents.NewDocumentTracker;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;
import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SermonEditorPanelViewModel_Factory implements Factory<SermonEditorPanelViewModel> {
  private Provider<SermonsApi> sermonsClientProvider;

  private Provider<MediaServicesApiClient> mediaServicesClientProvider;

  /**
   * ILibraryCatalog here and LibraryCatalogApiClient below are distinct types that go to separate
   * constructor parameters.
   */
  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<IKeyLinkManager> keyLinkManagerProvider;

  private Provider<PopularQuotesApi> popularQuotesProvider;

  private Provider<LibraryCatalogApiClient> libraryCatalogApiClientProvider;

  private Provider<LibraryAutoCompleteApiClient> libraryAutoCompleteClientProvider;

  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  /**
   * Uses SettingsModel, whereas the editor fragment's injector takes DefaultSettingsModel.
   */
  private Provider<SettingsModel> settingsModelProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<ProclaimSyncApi> proclaimSyncClientProvider;

  private Provider<IDataTypeManager> dataTypeManagerProvider;

  private Provider<Network> networkProvider;

  private Provider<MobileReaderApi> mobileReaderApiProvider;

  private Provider<NewDocumentTracker> newDocumentTrackerProvider;

  private Provider<IUserManager> userManagerProvider;

  @Override
  public SermonEditorPanelViewModel get() {
    // Providers are read left to right, so one that throws stops the later ones from being asked;
    // each argument has a distinct type, so a misordered call would fail to compile.
    return newInstance(sermonsClientProvider.get(), mediaServicesClientProvider.get(), libraryCatalogProvider.get(), keyLinkManagerProvider.get(), popularQuotesProvider.get(), libraryCatalogApiClientProvider.get(), libraryAutoCompleteClientProvider.get(), productConfigurationProvider.get(), settingsModelProvider.get(), accountsRepositoryProvider.get(), proclaimSyncClientProvider.get(), dataTypeManagerProvider.get(), networkProvider.get(), mobileReaderApiProvider.get(), newDocumentTrackerProvider.get(), userManagerProvider.get());
  }

  /**
   * Static, so a caller with its own instances can build the view model without providers; it
   * checks nothing and passes any null straight to the constructor.
   */
  public static SermonEditorPanelViewModel newInstance(SermonsApi sermonsApi,
      MediaServicesApiClient mediaServicesClient, ILibraryCatalog libraryCatalog,
      IKeyLinkManager keyLinkManager, PopularQuotesApi popularQuotesApi,
      LibraryCatalogApiClient libraryCatalogApiClient,
      LibraryAutoCompleteApiClient libraryAutoCompleteApiClient,
      ISharedProductConfiguration productConfiguration, SettingsModel settingsModel,
      AccountsRepository accountsRepository, ProclaimSyncApi proclaimSyncApi,
      IDataTypeManager dataTypeManager, Network network, MobileReaderApi mobileReaderApi,
      NewDocumentTracker newDocumentTracker, IUserManager userManager) {
    return new SermonEditorPanelViewModel(sermonsApi, mediaServicesClient, libraryCatalog, keyLinkManager, popularQuotesApi, libraryCatalogApiClient, libraryAutoCompleteApiClient, productConfiguration, settingsModel, accountsRepository, proclaimSyncApi, dataTypeManager, network, mobileReaderApi, newDocumentTracker, userManager);
  }
}
