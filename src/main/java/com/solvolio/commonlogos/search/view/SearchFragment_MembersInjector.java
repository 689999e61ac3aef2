/*
 * Fills fifteen injectable fields of a SearchFragment, covering account, history, store, search,
 * settings, passage list, workspace and navigation collaborators. The constructor stores one
 * provider per field. injectMembers then walks these providers in a fixed order, draws one value
 * from each, and passes it to a matching public static setter that assigns the field directly.
 * Nothing is cached here, so every injectMembers call asks all fifteen providers again. The
 * setters can be called alone with caller-chosen values, and they need the fragment's fields to be
 * visible within this package.
 */
package com.solvolio.commonlogos.search.view;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.passagelists.model.PassageListDao;
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager;
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory;
import com.solvolio.commonlogos.search.presenter.SearchPresenter;
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  // Each provider field matches one constructor parameter and one setter below, so adding a
  // dependency means extending all three and the injectMembers sequence.
  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider;

  private final Provider<LibrarySearchApiClient> librarySearchClientProvider;

  private final Provider<LogosStoreRepository> logosStoreRepositoryProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<DefaultSettingsModel> settingsModelProvider;

  private final Provider<PassageListDao> passageListDaoProvider;

  // Yields a SearchPresenter.Factory rather than a presenter, so the fragment receives the means
  // to make presenters instead of a ready one.
  private final Provider<SearchPresenter.Factory> presenterFactoryProvider;

  // The reference range and search kind settings dependencies are typed as interfaces, so the
  // concrete classes behind them are chosen wherever their bindings are declared.
  private final Provider<IReferenceRangeFactory> referenceRangeFactoryProvider;

  private final Provider<ISearchKindSettingsFactory> searchKindSettingsFactoryProvider;

  // Drawn on each injection like the other fields. SearchWebViewClient_Factory in this package
  // shows that building a client needs five further dependencies.
  private final Provider<SearchWebViewClient> searchWebViewClientProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  // The IWorkspaceManager field and this WorkspaceController field come from separate providers,
  // and nothing here makes them the same object.
  private final Provider<WorkspaceController> workspaceControllerProvider;

  private final Provider<NavigationOptionsPopup.Factory> navigationOptionsPopupFactoryProvider;

  // Every parameter's Provider type argument differs, so when typed arguments are passed, swapping
  // two of them is a compile error rather than a wrong wiring.
  public SearchFragment_MembersInjector(Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider,
      Provider<LibrarySearchApiClient> librarySearchClientProvider,
      Provider<LogosStoreRepository> logosStoreRepositoryProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<DefaultSettingsModel> settingsModelProvider,
      Provider<PassageListDao> passageListDaoProvider,
      Provider<SearchPresenter.Factory> presenterFactoryProvider,
      Provider<IReferenceRangeFactory> referenceRangeFactoryProvider,
      Provider<ISearchKindSettingsFactory> searchKindSettingsFactoryProvider,
      Provider<SearchWebViewClient> searchWebViewClientProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<WorkspaceController> workspaceControllerProvider,
      Provider<NavigationOptionsPopup.Factory> navigationOptionsPopupFactoryProvider) {
    // These assignments only store the providers. No dependency is requested until injectMembers
    // runs.
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.historyItemLoaderManagerProvider = historyItemLoaderManagerProvider;
    this.librarySearchClientProvider = librarySearchClientProvider;
    this.logosStoreRepositoryProvider = logosStoreRepositoryProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.settingsModelProvider = settingsModelProvider;
    this.passageListDaoProvider = passageListDaoProvider;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.referenceRangeFactoryProvider = referenceRangeFactoryProvider;
    this.searchKindSettingsFactoryProvider = searchKindSettingsFactoryProvider;
    this.searchWebViewClientProvider = searchWebViewClientProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.workspaceControllerProvider = workspaceControllerProvider;
    this.navigationOptionsPopupFactoryProvider = navigationOptionsPopupFactoryProvider;
  }

  // Fields are assigned one at a time in the order below. If a provider throws partway, the fields
  // already assigned stay set and the rest keep their previous values.
  @Override
  public void injectMembers(SearchFragment instance) {
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectHistoryItemLoaderManager(instance, historyItemLoaderManagerProvider.get());
    injectLibrarySearchClient(instance, librarySearchClientProvider.get());
    injectLogosStoreRepository(instance, logosStoreRepositoryProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
    injectPassageListDao(instance, passageListDaoProvider.get());
    injectPresenterFactory(instance, presenterFactoryProvider.get());
    injectReferenceRangeFactory(instance, referenceRangeFactoryProvider.get());
    injectSearchKindSettingsFactory(instance, searchKindSettingsFactoryProvider.get());
    injectSearchWebViewClient(instance, searchWebViewClientProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectWorkspaceController(instance, workspaceControllerProvider.get());
    injectNavigationOptionsPopupFactory(instance, navigationOptionsPopupFactoryProvider.get());
  }

  // Each setter below stores its argument as given, null included, and replaces any earlier value,
  // so calling one after injectMembers overrides the injected dependency.
  public static void injectAccountsRepository(SearchFragment instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  public static void injectHistoryRepository(SearchFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectHistoryItemLoaderManager(SearchFragment instance,
      IHistoryItemLoaderManager historyItemLoaderManager) {
    instance.historyItemLoaderManager = historyItemLoaderManager;
  }

  public static void injectLibrarySearchClient(SearchFragment instance,
      LibrarySearchApiClient librarySearchClient) {
    instance.librarySearchClient = librarySearchClient;
  }

  public static void injectLogosStoreRepository(SearchFragment instance,
      LogosStoreRepository logosStoreRepository) {
    instance.logosStoreRepository = logosStoreRepository;
  }

  public static void injectScreenNavigator(SearchFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectSettingsModel(SearchFragment instance,
      DefaultSettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }

  public static void injectPassageListDao(SearchFragment instance, PassageListDao passageListDao) {
    instance.passageListDao = passageListDao;
  }

  public static void injectPresenterFactory(SearchFragment instance,
      SearchPresenter.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  public static void injectReferenceRangeFactory(SearchFragment instance,
      IReferenceRangeFactory referenceRangeFactory) {
    instance.referenceRangeFactory = referenceRangeFactory;
  }

  public static void injectSearchKindSettingsFactory(SearchFragment instance,
      ISearchKindSettingsFactory searchKindSettingsFactory) {
    instance.searchKindSettingsFactory = searchKindSettingsFactory;
  }

  public static void injectSearchWebViewClient(SearchFragment instance,
      SearchWebViewClient searchWebViewClient) {
    instance.searchWebViewClient = searchWebViewClient;
  }

  public static void injectWorkspaceManager(SearchFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectWorkspaceController(SearchFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }

  public static void injectNavigationOptionsPopupFactory(SearchFragment instance,
      NavigationOptionsPopup.Factory navigationOptionsPopupFactory) {
    instance.navigationOptionsPopupFactory = navigationOptionsPopupFactory;
  }
}
