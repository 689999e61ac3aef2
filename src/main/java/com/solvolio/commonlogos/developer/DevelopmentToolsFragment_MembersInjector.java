/*
 * Fills the dependency fields of a DevelopmentToolsFragment from Dagger providers. The constructor
 * stores one Provider per dependency. Later, injectMembers asks each provider for a value and
 * hands it to the matching static inject method, which assigns it straight onto the fragment's
 * field. The providers are the only state the injector keeps, and it holds no reference to any
 * fragment between calls. Because injectMembers writes fields rather than calling a constructor,
 * the fragment must already exist, and its fields must be reachable from this package.
 */
package com.solvolio.commonlogos.developer;

import android.content.SharedPreferences;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.prayers.TestPrayersCreator;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.favorites.FavoritesRepository;
import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.data.store.AppStoreRepository;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.store.PurchaseAuthority;
import com.solvolio.data.xamarin.historyapi.client.HistoryApi;
import com.solvolio.data.xamarin.mobilenotesapi.client.MobileNotesApi;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient;
import com.solvolio.digitallibrary.FavoritesTestData;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IActivePanelManager;
import com.solvolio.workspace.IWorkspaceManager;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Silences the listed warning categories for the whole class; it changes no runtime behaviour.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DevelopmentToolsFragment_MembersInjector implements MembersInjector<DevelopmentToolsFragment> {
  // Providers are held instead of values, so each dependency is resolved only when injectMembers
  // runs. Whether a repeated get() returns the same object depends on how the binding is scoped
  // elsewhere.
  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<MobileReaderApiClient> mobileReaderApiClientProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<AuthenticationAuthority> authenticationAuthorityProvider;

  private final Provider<ISharedProductConfiguration> productConfigurationProvider;

  private final Provider<ILicenseManager> licenseManagerProvider;

  private final Provider<TestPrayersCreator> testPrayersCreatorProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<LogosStoreRepository> logosStoreRepositoryProvider;

  private final Provider<IPreferencesManager> preferencesManagerProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<MobileNotesApi> notesApiProvider;

  private final Provider<FavoritesTestData> favoritesTestDataProvider;

  private final Provider<HistoryApi> historyApiProvider;

  private final Provider<AppStoreRepository> appStoreRepositoryProvider;

  private final Provider<PurchaseAuthority> purchaseAuthorityProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<SettingsModel> settingsModelProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  // Last provider field. The field list, the constructor parameters, the injectMembers calls and
  // the static setters all follow this same order, which makes them easy to cross-check when a
  // dependency is added.
  private final Provider<IActivePanelManager> activePanelManagerProvider;

  // Takes 22 providers in a fixed order and stores them without null checks, so a null provider
  // only shows up as a NullPointerException when injectMembers calls get() on it. Each parameter
  // has a different type argument, so passing them in the wrong order fails to compile rather than
  // mixing up dependencies.
  public DevelopmentToolsFragment_MembersInjector(Provider<KeyValueStore> keyValueStoreProvider,
      Provider<MobileReaderApiClient> mobileReaderApiClientProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AuthenticationAuthority> authenticationAuthorityProvider,
      Provider<ISharedProductConfiguration> productConfigurationProvider,
      Provider<ILicenseManager> licenseManagerProvider,
      Provider<TestPrayersCreator> testPrayersCreatorProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<LogosStoreRepository> logosStoreRepositoryProvider,
      Provider<IPreferencesManager> preferencesManagerProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<MobileNotesApi> notesApiProvider,
      Provider<FavoritesTestData> favoritesTestDataProvider,
      Provider<HistoryApi> historyApiProvider,
      Provider<AppStoreRepository> appStoreRepositoryProvider,
      Provider<PurchaseAuthority> purchaseAuthorityProvider,
      Provider<Moshi> moshiProvider,
      Provider<SettingsModel> settingsModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IActivePanelManager> activePanelManagerProvider) {
    // Assignments mirror the parameter list one to one; a parameter added without its assignment
    // leaves a final field unset, which does not compile.
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.mobileReaderApiClientProvider = mobileReaderApiClientProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.authenticationAuthorityProvider = authenticationAuthorityProvider;
    this.productConfigurationProvider = productConfigurationProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.testPrayersCreatorProvider = testPrayersCreatorProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.logosStoreRepositoryProvider = logosStoreRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.notesApiProvider = notesApiProvider;
    this.favoritesTestDataProvider = favoritesTestDataProvider;
    this.historyApiProvider = historyApiProvider;
    this.appStoreRepositoryProvider = appStoreRepositoryProvider;
    this.purchaseAuthorityProvider = purchaseAuthorityProvider;
    this.moshiProvider = moshiProvider;
    this.settingsModelProvider = settingsModelProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.activePanelManagerProvider = activePanelManagerProvider;
  }

  // Resolves and assigns all 22 dependencies in declaration order, calling get() once per field on
  // every call. If a provider throws, the fields earlier in the list are already set and the later
  // ones keep their previous values, so the fragment can be left partly injected. Calling it a
  // second time re-resolves every provider and overwrites each field.
  @Override
  public void injectMembers(DevelopmentToolsFragment instance) {
    // Nothing in this method makes a later field depend on an earlier one, so the order only
    // decides which fields are already set when a get() call fails.
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectMobileReaderApiClient(instance, mobileReaderApiClientProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectAuthenticationAuthority(instance, authenticationAuthorityProvider.get());
    injectProductConfiguration(instance, productConfigurationProvider.get());
    injectLicenseManager(instance, licenseManagerProvider.get());
    injectTestPrayersCreator(instance, testPrayersCreatorProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectFavoritesRepository(instance, favoritesRepositoryProvider.get());
    injectLogosStoreRepository(instance, logosStoreRepositoryProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectNotesApi(instance, notesApiProvider.get());
    injectFavoritesTestData(instance, favoritesTestDataProvider.get());
    injectHistoryApi(instance, historyApiProvider.get());
    injectAppStoreRepository(instance, appStoreRepositoryProvider.get());
    injectPurchaseAuthority(instance, purchaseAuthorityProvider.get());
    // The fragment receives whatever Moshi instance the binding supplies, whether that instance is
    // shared or new.
    injectMoshi(instance, moshiProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // Last assignment; once this returns without throwing, each of the 22 fields holds the value
    // its provider just returned.
    injectActivePanelManager(instance, activePanelManagerProvider.get());
  }

  // Each static inject method writes one field and nothing else, so it can also be called directly
  // with a hand-made value that bypasses the providers. A null argument is stored as-is, and any
  // earlier value is overwritten.
  public static void injectKeyValueStore(DevelopmentToolsFragment instance,
      KeyValueStore keyValueStore) {
    // Writing the field directly from another class requires the fragment's field to be
    // non-private; making it private breaks this line.
    instance.keyValueStore = keyValueStore;
  }

  public static void injectMobileReaderApiClient(DevelopmentToolsFragment instance,
      MobileReaderApiClient mobileReaderApiClient) {
    instance.mobileReaderApiClient = mobileReaderApiClient;
  }

  public static void injectWorkspaceManager(DevelopmentToolsFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectAccountsRepository(DevelopmentToolsFragment instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  public static void injectAuthenticationAuthority(DevelopmentToolsFragment instance,
      AuthenticationAuthority authenticationAuthority) {
    instance.authenticationAuthority = authenticationAuthority;
  }

  public static void injectProductConfiguration(DevelopmentToolsFragment instance,
      ISharedProductConfiguration productConfiguration) {
    instance.productConfiguration = productConfiguration;
  }

  public static void injectLicenseManager(DevelopmentToolsFragment instance,
      ILicenseManager licenseManager) {
    instance.licenseManager = licenseManager;
  }

  public static void injectTestPrayersCreator(DevelopmentToolsFragment instance,
      TestPrayersCreator testPrayersCreator) {
    instance.testPrayersCreator = testPrayersCreator;
  }

  public static void injectScreenNavigator(DevelopmentToolsFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectFavoritesRepository(DevelopmentToolsFragment instance,
      FavoritesRepository favoritesRepository) {
    instance.favoritesRepository = favoritesRepository;
  }

  public static void injectLogosStoreRepository(DevelopmentToolsFragment instance,
      LogosStoreRepository logosStoreRepository) {
    instance.logosStoreRepository = logosStoreRepository;
  }

  public static void injectPreferencesManager(DevelopmentToolsFragment instance,
      IPreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectNotificationRepository(DevelopmentToolsFragment instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  // The method and field names follow the fragment's field name, notesApi, not the MobileNotesApi
  // type. Renaming that field means renaming this method and its call in injectMembers.
  public static void injectNotesApi(DevelopmentToolsFragment instance, MobileNotesApi notesApi) {
    instance.notesApi = notesApi;
  }

  public static void injectFavoritesTestData(DevelopmentToolsFragment instance,
      FavoritesTestData favoritesTestData) {
    instance.favoritesTestData = favoritesTestData;
  }

  public static void injectHistoryApi(DevelopmentToolsFragment instance, HistoryApi historyApi) {
    instance.historyApi = historyApi;
  }

  public static void injectAppStoreRepository(DevelopmentToolsFragment instance,
      AppStoreRepository appStoreRepository) {
    instance.appStoreRepository = appStoreRepository;
  }

  public static void injectPurchaseAuthority(DevelopmentToolsFragment instance,
      PurchaseAuthority purchaseAuthority) {
    instance.purchaseAuthority = purchaseAuthority;
  }

  // A plain reference assignment with no copying or validation of the Moshi instance.
  public static void injectMoshi(DevelopmentToolsFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectSettingsModel(DevelopmentToolsFragment instance,
      SettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }

  public static void injectSharedPreferences(DevelopmentToolsFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  // Like every setter here, it does no thread checks, so the field is written on whatever thread
  // calls injectMembers or this method.
  public static void injectActivePanelManager(DevelopmentToolsFragment instance,
      IActivePanelManager activePanelManager) {
    instance.activePanelManager = activePanelManager;
  }
}
