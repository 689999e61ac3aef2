/*
 * Fills the dependency fields of an existing ReportsFragment for Dagger, which calls injectMembers
 * after the fragment is constructed. The constructor only stores one javax.inject.Provider per
 * dependency. injectMembers asks each provider for a value and passes it to the matching static
 * setter, which writes it straight into the fragment's field. The static setters can also be
 * called on their own to set a single field without going through a provider. Besides the
 * providers no state is kept, so one injector can inject any number of fragment instances.
 */
package com.solvolio.commonlogos.reports;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.ResourceRichTextSerializer;
import com.solvolio.commonlogos.history.IHistoryManager;
import com.solvolio.commonlogos.passagelists.model.PassageListDao;
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory;
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.favorites.FavoritesRepository;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.data.network.assistantapi.client.AssistantApiClient;
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApiClient;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;
import com.solvolio.utility.navigation.ISearchAppCommandFactory;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup;
import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportsFragment_MembersInjector implements MembersInjector<ReportsFragment> {
  /**
   * One provider per injected fragment field. All are final and set once in the constructor, and
   * they are listed in the same order injectMembers reads them.
   */
  private final Provider<IHistoryManager> historyManagerProvider;
  private final Provider<HistoryRepository> historyRepositoryProvider;
  private final Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider;
  private final Provider<PassageListDao> passageListDaoProvider;
  private final Provider<ScreenNavigator> screenNavigatorProvider;
  private final Provider<LibraryReportsApiClient> libraryReportsClientProvider;
  private final Provider<LibrarySearchApiClient> librarySearchClientProvider;
  private final Provider<AssistantApiClient> assistantApiClientProvider;
  private final Provider<IReferenceRangeFactory> referenceRangeFactoryProvider;
  private final Provider<ISearchKindSettingsFactory> searchKindSettingsFactoryProvider;
  private final Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider;
  private final Provider<IWorkspaceManager> workspaceManagerProvider;
  private final Provider<WorkspaceController> workspaceControllerProvider;
  /**
   * The provider yields a CommonInterop.Factory rather than a CommonInterop, so the fragment
   * receives the means to build its own interop objects later instead of one ready-made instance.
   */
  private final Provider<CommonInterop.Factory> commonInteropFactoryProvider;
  private final Provider<ResourceRichTextSerializer> richTextSerializerProvider;
  private final Provider<MobileReaderApi> mobileReaderApiProvider;
  private final Provider<ILicenseManager> licenseManagerProvider;
  private final Provider<AccountsRepository> accountsRepositoryProvider;
  private final Provider<LogosStoreRepository> logosStoreRepositoryProvider;
  private final Provider<DefaultSettingsModel> settingsModelProvider;
  /**
   * Like the interop provider, these two yield popup factories, so the fragment builds each link
   * preview or navigation options popup itself when it needs one.
   */
  private final Provider<LinkPreviewPopup.Factory> linkPreviewPopupFactoryProvider;
  private final Provider<NavigationOptionsPopup.Factory> navigationOptionsPopupFactoryProvider;
  private final Provider<FavoritesRepository> favoritesRepositoryProvider;
  /**
   * The Moshi instance is injected whole, so the fragment reuses whatever adapters were registered
   * on it elsewhere rather than building its own JSON setup.
   */
  private final Provider<Moshi> moshiProvider;

  /**
   * Takes the providers in the same order as the fields. Nothing is fetched here, so a provider
   * that cannot supply its value only fails later, when injectMembers runs.
   */
  public ReportsFragment_MembersInjector(
      Provider<IHistoryManager> historyManagerProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider,
      Provider<PassageListDao> passageListDaoProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<LibraryReportsApiClient> libraryReportsClientProvider,
      Provider<LibrarySearchApiClient> librarySearchClientProvider,
      Provider<AssistantApiClient> assistantApiClientProvider,
      Provider<IReferenceRangeFactory> referenceRangeFactoryProvider,
      Provider<ISearchKindSettingsFactory> searchKindSettingsFactoryProvider,
      Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<WorkspaceController> workspaceControllerProvider,
      Provider<CommonInterop.Factory> commonInteropFactoryProvider,
      Provider<ResourceRichTextSerializer> richTextSerializerProvider,
      Provider<MobileReaderApi> mobileReaderApiProvider,
      Provider<ILicenseManager> licenseManagerProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<LogosStoreRepository> logosStoreRepositoryProvider,
      Provider<DefaultSettingsModel> settingsModelProvider,
      Provider<LinkPreviewPopup.Factory> linkPreviewPopupFactoryProvider,
      Provider<NavigationOptionsPopup.Factory> navigationOptionsPopupFactoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider, Provider<Moshi> moshiProvider) {
    // Only the provider references are kept. The provided objects themselves are requested fresh
    // on each injectMembers call.
    this.historyManagerProvider = historyManagerProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.logosUrlSchemeInterceptorProvider = logosUrlSchemeInterceptorProvider;
    this.passageListDaoProvider = passageListDaoProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.libraryReportsClientProvider = libraryReportsClientProvider;
    this.librarySearchClientProvider = librarySearchClientProvider;
    this.assistantApiClientProvider = assistantApiClientProvider;
    this.referenceRangeFactoryProvider = referenceRangeFactoryProvider;
    this.searchKindSettingsFactoryProvider = searchKindSettingsFactoryProvider;
    this.searchAppCommandFactoryProvider = searchAppCommandFactoryProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.workspaceControllerProvider = workspaceControllerProvider;
    this.commonInteropFactoryProvider = commonInteropFactoryProvider;
    this.richTextSerializerProvider = richTextSerializerProvider;
    this.mobileReaderApiProvider = mobileReaderApiProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.logosStoreRepositoryProvider = logosStoreRepositoryProvider;
    this.settingsModelProvider = settingsModelProvider;
    this.linkPreviewPopupFactoryProvider = linkPreviewPopupFactoryProvider;
    this.navigationOptionsPopupFactoryProvider = navigationOptionsPopupFactoryProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.moshiProvider = moshiProvider;
  }

  /**
   * Calls get() on every provider each time a fragment is injected, so whether two fragments end
   * up sharing one object depends on how that binding is scoped, not on this class.
   */
  @Override
  public void injectMembers(ReportsFragment instance) {
    // Fields are written one by one in this order. If a provider throws part way through, the
    // fields before it are already set and the ones after it stay unset.
    injectHistoryManager(instance, historyManagerProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectLogosUrlSchemeInterceptor(instance, logosUrlSchemeInterceptorProvider.get());
    injectPassageListDao(instance, passageListDaoProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectLibraryReportsClient(instance, libraryReportsClientProvider.get());
    injectLibrarySearchClient(instance, librarySearchClientProvider.get());
    injectAssistantApiClient(instance, assistantApiClientProvider.get());
    injectReferenceRangeFactory(instance, referenceRangeFactoryProvider.get());
    injectSearchKindSettingsFactory(instance, searchKindSettingsFactoryProvider.get());
    injectSearchAppCommandFactory(instance, searchAppCommandFactoryProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectWorkspaceController(instance, workspaceControllerProvider.get());
    injectCommonInteropFactory(instance, commonInteropFactoryProvider.get());
    injectRichTextSerializer(instance, richTextSerializerProvider.get());
    injectMobileReaderApi(instance, mobileReaderApiProvider.get());
    injectLicenseManager(instance, licenseManagerProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectLogosStoreRepository(instance, logosStoreRepositoryProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
    injectLinkPreviewPopupFactory(instance, linkPreviewPopupFactoryProvider.get());
    injectNavigationOptionsPopupFactory(instance, navigationOptionsPopupFactoryProvider.get());
    injectFavoritesRepository(instance, favoritesRepositoryProvider.get());
    // Moshi is the last field assigned. After this line every one of the twenty-four fields has
    // been written once for this call.
    injectMoshi(instance, moshiProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so a null argument leaves the fragment's field
   * null. The direct assignment requires the field to be non-private and reachable from this
   * package, and every static setter below follows the same pattern.
   */
  public static void injectHistoryManager(ReportsFragment instance,
      IHistoryManager historyManager) {
    instance.historyManager = historyManager;
  }

  public static void injectHistoryRepository(ReportsFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectLogosUrlSchemeInterceptor(ReportsFragment instance,
      LogosUrlSchemeInterceptor logosUrlSchemeInterceptor) {
    instance.logosUrlSchemeInterceptor = logosUrlSchemeInterceptor;
  }

  public static void injectPassageListDao(ReportsFragment instance, PassageListDao passageListDao) {
    instance.passageListDao = passageListDao;
  }

  public static void injectScreenNavigator(ReportsFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectLibraryReportsClient(ReportsFragment instance,
      LibraryReportsApiClient libraryReportsClient) {
    instance.libraryReportsClient = libraryReportsClient;
  }

  public static void injectLibrarySearchClient(ReportsFragment instance,
      LibrarySearchApiClient librarySearchClient) {
    instance.librarySearchClient = librarySearchClient;
  }

  public static void injectAssistantApiClient(ReportsFragment instance,
      AssistantApiClient assistantApiClient) {
    instance.assistantApiClient = assistantApiClient;
  }

  public static void injectReferenceRangeFactory(ReportsFragment instance,
      IReferenceRangeFactory referenceRangeFactory) {
    instance.referenceRangeFactory = referenceRangeFactory;
  }

  public static void injectSearchKindSettingsFactory(ReportsFragment instance,
      ISearchKindSettingsFactory searchKindSettingsFactory) {
    instance.searchKindSettingsFactory = searchKindSettingsFactory;
  }

  public static void injectSearchAppCommandFactory(ReportsFragment instance,
      ISearchAppCommandFactory searchAppCommandFactory) {
    instance.searchAppCommandFactory = searchAppCommandFactory;
  }

  public static void injectWorkspaceManager(ReportsFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectWorkspaceController(ReportsFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }

  /**
   * Stores the factory, not a built interop object. Calling this again replaces the factory the
   * fragment will use for any interop objects it creates afterwards.
   */
  public static void injectCommonInteropFactory(ReportsFragment instance,
      CommonInterop.Factory commonInteropFactory) {
    instance.commonInteropFactory = commonInteropFactory;
  }

  public static void injectRichTextSerializer(ReportsFragment instance,
      ResourceRichTextSerializer richTextSerializer) {
    instance.richTextSerializer = richTextSerializer;
  }

  public static void injectMobileReaderApi(ReportsFragment instance,
      MobileReaderApi mobileReaderApi) {
    instance.mobileReaderApi = mobileReaderApi;
  }

  public static void injectLicenseManager(ReportsFragment instance,
      ILicenseManager licenseManager) {
    instance.licenseManager = licenseManager;
  }

  public static void injectAccountsRepository(ReportsFragment instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  public static void injectLogosStoreRepository(ReportsFragment instance,
      LogosStoreRepository logosStoreRepository) {
    instance.logosStoreRepository = logosStoreRepository;
  }

  public static void injectSettingsModel(ReportsFragment instance,
      DefaultSettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }

  /**
   * Replaces any popup factory already held by the fragment. Popups the fragment created earlier
   * keep whatever factory they were built from.
   */
  public static void injectLinkPreviewPopupFactory(ReportsFragment instance,
      LinkPreviewPopup.Factory linkPreviewPopupFactory) {
    instance.linkPreviewPopupFactory = linkPreviewPopupFactory;
  }

  public static void injectNavigationOptionsPopupFactory(ReportsFragment instance,
      NavigationOptionsPopup.Factory navigationOptionsPopupFactory) {
    instance.navigationOptionsPopupFactory = navigationOptionsPopupFactory;
  }

  public static void injectFavoritesRepository(ReportsFragment instance,
      FavoritesRepository favoritesRepository) {
    instance.favoritesRepository = favoritesRepository;
  }

  /**
   * Overwrites the fragment's Moshi reference. Calling it after injectMembers swaps the instance
   * used for any later JSON work in the fragment.
   */
  public static void injectMoshi(ReportsFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }
}
