/*
 * Performs Dagger member injection for ResourcePanelFragment, which takes fourteen dependencies,
 * from key-value storage and passage lists to accounts, reading plans and document sync
 * notification. injectMembers reads the fourteen provider fields in a fixed order, from
 * keyValueStore to documentSyncChangeNotifier. It passes each value to a static setter that
 * assigns the fragment field of the same name. The static setters can also be called directly to
 * set one field at a time.
 */
package com.solvolio.resourcedisplay;

import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.commonlogos.passagelists.model.PassageListDao;
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory;
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.resource.summary.IArticleSummaryFeatureGate;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceControlService;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Silences unchecked, raw-type and Kotlin-internal warnings across the class; it does not alter
 * behaviour.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ResourcePanelFragment_MembersInjector implements MembersInjector<ResourcePanelFragment> {
  // Source for the fragment's keyValueStore, the first field injectMembers writes.
  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<PassageListDao> passageListDaoProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<LibrarySearchApiClient> librarySearchClientProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  // ILibraryCatalog and IKeyLinkManager arrive as interface types from these two providers, and
  // each is written to its own field.
  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<IKeyLinkManager> keyLinkManagerProvider;

  private Provider<IReferenceRangeFactory> referenceRangeFactoryProvider;

  private Provider<ISearchKindSettingsFactory> searchKindSettingsFactoryProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<IArticleSummaryFeatureGate> articleSummaryFeatureGateProvider;

  // Feeds controlService with a WorkspaceControlService, whereas ReferenceScannerResultFragment's
  // controlService field takes a WorkspaceController.
  private Provider<WorkspaceControlService> controlServiceProvider;

  // Supplies readingPlansRepository, which is read near the end of injectMembers, just before the
  // document sync notifier.
  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

  @Override
  public void injectMembers(ResourcePanelFragment instance) {
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectPassageListDao(instance, passageListDaoProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectLibrarySearchClient(instance, librarySearchClientProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectLibraryCatalog(instance, libraryCatalogProvider.get());
    injectKeyLinkManager(instance, keyLinkManagerProvider.get());
    injectReferenceRangeFactory(instance, referenceRangeFactoryProvider.get());
    injectSearchKindSettingsFactory(instance, searchKindSettingsFactoryProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectArticleSummaryFeatureGate(instance, articleSummaryFeatureGateProvider.get());
    injectControlService(instance, controlServiceProvider.get());
    injectReadingPlansRepository(instance, readingPlansRepositoryProvider.get());
    injectDocumentSyncChangeNotifier(instance, documentSyncChangeNotifierProvider.get());
  }

  public ResourcePanelFragment_MembersInjector() {
  }

  // Assigns the fragment field directly, so keyValueStore must stay visible to this package; there
  // is no null check, and a repeated call overwrites the old value.
  public static void injectKeyValueStore(ResourcePanelFragment instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectPassageListDao(ResourcePanelFragment instance,
      PassageListDao passageListDao) {
    instance.passageListDao = passageListDao;
  }

  public static void injectScreenNavigator(ResourcePanelFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectLibrarySearchClient(ResourcePanelFragment instance,
      LibrarySearchApiClient librarySearchClient) {
    instance.librarySearchClient = librarySearchClient;
  }

  public static void injectWorkspaceManager(ResourcePanelFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectLibraryCatalog(ResourcePanelFragment instance,
      ILibraryCatalog libraryCatalog) {
    instance.libraryCatalog = libraryCatalog;
  }

  public static void injectKeyLinkManager(ResourcePanelFragment instance,
      IKeyLinkManager keyLinkManager) {
    instance.keyLinkManager = keyLinkManager;
  }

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

  // Stores the article summary gate as its IArticleSummaryFeatureGate interface type, so the
  // fragment depends on the interface, not on an implementation.
  public static void injectArticleSummaryFeatureGate(ResourcePanelFragment instance,
      IArticleSummaryFeatureGate articleSummaryFeatureGate) {
    instance.articleSummaryFeatureGate = articleSummaryFeatureGate;
  }

  // Sets controlService only; the fragment's workspaceManager is a separate field, set by
  // injectWorkspaceManager.
  public static void injectControlService(ResourcePanelFragment instance,
      WorkspaceControlService controlService) {
    instance.controlService = controlService;
  }

  public static void injectReadingPlansRepository(ResourcePanelFragment instance,
      ReadingPlansRepository readingPlansRepository) {
    instance.readingPlansRepository = readingPlansRepository;
  }

  // This is the last setter injectMembers calls, so documentSyncChangeNotifier is untouched
  // whenever any provider throws during injection.
  public static void injectDocumentSyncChangeNotifier(ResourcePanelFragment instance,
      DocumentSyncChangeNotifier documentSyncChangeNotifier) {
    instance.documentSyncChangeNotifier = documentSyncChangeNotifier;
  }
}
