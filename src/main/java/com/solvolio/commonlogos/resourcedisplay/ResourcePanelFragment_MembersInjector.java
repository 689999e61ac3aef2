/*
 * Provides twelve static setters, each assigning one dependency directly to a
 * ResourcePanelFragment field: storage, the passage list store, API and search clients,
 * configuration, workspace, catalog, factories, accounts and a feature gate. No setter validates
 * its argument or depends on another, so any order works and a null argument leaves its field
 * null. The fields must be reachable from this package for the assignments to compile. Adding a
 * dependency to the fragment means adding a matching setter here.
 */
package com.solvolio.commonlogos.resourcedisplay;

import com.solvolio.architecture.keyvalue.KeyValueStore;
import com.solvolio.commonlogos.ISharedProductConfiguration;
import com.solvolio.commonlogos.passagelists.model.PassageListDao;
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory;
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient;
import com.solvolio.data.network.mobileapi.client.MobileApiClient;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.resource.summary.IArticleSummaryFeatureGate;
import com.solvolio.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

public final class ResourcePanelFragment_MembersInjector {
  public static void injectKeyValueStore(ResourcePanelFragment instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectPassageListDao(ResourcePanelFragment instance,
      PassageListDao passageListDao) {
    instance.passageListDao = passageListDao;
  }

  public static void injectMobileApiClient(ResourcePanelFragment instance,
      MobileApiClient mobileApiClient) {
    instance.mobileApiClient = mobileApiClient;
  }

  /**
   * Takes the concrete ScreenNavigator, while ResourcePanelDisplayFragment's injector takes
   * IScreenNavigator. Whatever supplies this value must therefore provide that exact class.
   */
  public static void injectScreenNavigator(ResourcePanelFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  /**
   * The field is named librarySearchClient, but its type is LibrarySearchApiClient, the same type
   * InlineSearchPresenter_Factory obtains from its Provider.
   */
  public static void injectLibrarySearchClient(ResourcePanelFragment instance,
      LibrarySearchApiClient librarySearchClient) {
    instance.librarySearchClient = librarySearchClient;
  }

  public static void injectProductConfiguration(ResourcePanelFragment instance,
      ISharedProductConfiguration productConfiguration) {
    instance.productConfiguration = productConfiguration;
  }

  public static void injectWorkspaceManager(ResourcePanelFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectLibraryCatalog(ResourcePanelFragment instance,
      ILibraryCatalog libraryCatalog) {
    instance.libraryCatalog = libraryCatalog;
  }

  /**
   * Takes the IReferenceRangeFactory interface, whereas InlineSearchPresenter_Factory works with
   * the concrete ReferenceRangeFactory.
   */
  public static void injectReferenceRangeFactory(ResourcePanelFragment instance,
      IReferenceRangeFactory referenceRangeFactory) {
    instance.referenceRangeFactory = referenceRangeFactory;
  }

  public static void injectSearchKindSettingsFactory(ResourcePanelFragment instance,
      ISearchKindSettingsFactory searchKindSettingsFactory) {
    instance.searchKindSettingsFactory = searchKindSettingsFactory;
  }

  public static void injectAccountsRepository(ResourcePanelFragment instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  /**
   * Assigned like the rest. This class adds no check that the gate is set before the fragment
   * reads it.
   */
  public static void injectArticleSummaryFeatureGate(ResourcePanelFragment instance,
      IArticleSummaryFeatureGate articleSummaryFeatureGate) {
    instance.articleSummaryFeatureGate = articleSummaryFeatureGate;
  }
}
