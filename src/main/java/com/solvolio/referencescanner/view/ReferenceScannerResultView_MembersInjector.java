/*
 * Performs Dagger member injection for ReferenceScannerResultView. The constructor keeps seven
 * providers. injectMembers calls get on each in turn and passes the result to the static setter
 * for the matching field. The view thus receives its passage list store, library search client,
 * product configuration, reference range and search-kind factories, navigator and workspace
 * manager, in that order. An exception from any provider stops the sequence with only the earlier
 * fields assigned.
 */
package com.solvolio.referencescanner.view;

import com.solvolio.commonlogos.passagelists.model.PassageListDao;
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory;
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Suppresses compiler and Kotlin-internal lint warnings across the class without affecting what it
 * does.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReferenceScannerResultView_MembersInjector implements MembersInjector<ReferenceScannerResultView> {
  // Supplies the value for the view's passageListDao field; get is called once per injectMembers
  // call.
  private Provider<PassageListDao> passageListDaoProvider;

  private Provider<LibrarySearchApiClient> librarySearchClientProvider;

  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  private Provider<IReferenceRangeFactory> referenceRangeFactoryProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<ISearchKindSettingsFactory> searchKindSettingsFactoryProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  @Override
  public void injectMembers(ReferenceScannerResultView instance) {
    injectPassageListDao(instance, passageListDaoProvider.get());
    injectLibrarySearchClient(instance, librarySearchClientProvider.get());
    injectProductConfiguration(instance, productConfigurationProvider.get());
    injectReferenceRangeFactory(instance, referenceRangeFactoryProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectSearchKindSettingsFactory(instance, searchKindSettingsFactoryProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
  }

  // Stores the providers without calling them, so no dependency is obtained until injectMembers
  // runs.
  public ReferenceScannerResultView_MembersInjector(Provider<PassageListDao> passageListDaoProvider,
      Provider<LibrarySearchApiClient> librarySearchClientProvider,
      Provider<ISharedProductConfiguration> productConfigurationProvider,
      Provider<IReferenceRangeFactory> referenceRangeFactoryProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<ISearchKindSettingsFactory> searchKindSettingsFactoryProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider) {
    this.passageListDaoProvider = passageListDaoProvider;
    this.librarySearchClientProvider = librarySearchClientProvider;
    this.productConfigurationProvider = productConfigurationProvider;
    this.referenceRangeFactoryProvider = referenceRangeFactoryProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.searchKindSettingsFactoryProvider = searchKindSettingsFactoryProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
  }

  // Assigns straight to the view's field, so that field must remain non-private and reachable from
  // this package; repeated calls simply overwrite the previous value.
  public static void injectPassageListDao(ReferenceScannerResultView instance,
      PassageListDao passageListDao) {
    instance.passageListDao = passageListDao;
  }

  public static void injectLibrarySearchClient(ReferenceScannerResultView instance,
      LibrarySearchApiClient librarySearchClient) {
    instance.librarySearchClient = librarySearchClient;
  }

  public static void injectProductConfiguration(ReferenceScannerResultView instance,
      ISharedProductConfiguration productConfiguration) {
    instance.productConfiguration = productConfiguration;
  }

  public static void injectReferenceRangeFactory(ReferenceScannerResultView instance,
      IReferenceRangeFactory referenceRangeFactory) {
    instance.referenceRangeFactory = referenceRangeFactory;
  }

  public static void injectScreenNavigator(ReferenceScannerResultView instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectSearchKindSettingsFactory(ReferenceScannerResultView instance,
      ISearchKindSettingsFactory searchKindSettingsFactory) {
    instance.searchKindSettingsFactory = searchKindSettingsFactory;
  }

  // Like the other setters, it passes a null argument through unchanged, leaving the view's
  // workspaceManager null.
  public static void injectWorkspaceManager(ReferenceScannerResultView instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }
}
