/*
 * Sets fourteen dependency fields of a ReadingFragment using Dagger providers. The constructor
 * stores one Provider per dependency. injectMembers calls get() on each provider in turn and
 * passes the value to the matching static inject method, which assigns one field of the fragment.
 * The static methods can also be called directly to set a single field without the others.
 */
package com.solvolio.commonlogos.reading;

import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.navigation.SearchAppCommandFactory;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceControlService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadingFragment_MembersInjector implements MembersInjector<ReadingFragment> {
  /**
   * One provider per injected field, kept for the injector's lifetime, so each injectMembers call
   * asks them again.
   */
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<SearchAppCommandFactory> searchAppCommandFactoryProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<Display> displayProvider;

  private final Provider<ILicenseManager> licenseManagerProvider;

  private final Provider<IAiCreditsRepository> aiCreditsRepositoryProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<LogosStoreRepository> logosStoreRepositoryProvider;

  private final Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private final Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

  private final Provider<AuthenticationAuthority> authenticationAuthorityProvider;

  private final Provider<WorkspaceControlService> workspaceControlServiceProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider;

  /**
   * The arguments follow the same order as the fields and as the assignments in injectMembers.
   */
  public ReadingFragment_MembersInjector(Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<SearchAppCommandFactory> searchAppCommandFactoryProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<Display> displayProvider,
      Provider<ILicenseManager> licenseManagerProvider,
      Provider<IAiCreditsRepository> aiCreditsRepositoryProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<LogosStoreRepository> logosStoreRepositoryProvider,
      Provider<ReadingPlansRepository> readingPlansRepositoryProvider,
      Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider,
      Provider<AuthenticationAuthority> authenticationAuthorityProvider,
      Provider<WorkspaceControlService> workspaceControlServiceProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider) {
    // Stores the providers only; no get() is called until injectMembers runs.
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.searchAppCommandFactoryProvider = searchAppCommandFactoryProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.displayProvider = displayProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.aiCreditsRepositoryProvider = aiCreditsRepositoryProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.logosStoreRepositoryProvider = logosStoreRepositoryProvider;
    this.readingPlansRepositoryProvider = readingPlansRepositoryProvider;
    this.documentSyncChangeNotifierProvider = documentSyncChangeNotifierProvider;
    this.authenticationAuthorityProvider = authenticationAuthorityProvider;
    this.workspaceControlServiceProvider = workspaceControlServiceProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.historyItemLoaderManagerProvider = historyItemLoaderManagerProvider;
  }

  @Override
  public void injectMembers(ReadingFragment instance) {
    // Fields are set one after another in this order; if a provider's get() throws, every field
    // after it stays unset on that fragment.
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectSearchAppCommandFactory(instance, searchAppCommandFactoryProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectDisplay(instance, displayProvider.get());
    injectLicenseManager(instance, licenseManagerProvider.get());
    injectAiCreditsRepository(instance, aiCreditsRepositoryProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectLogosStoreRepository(instance, logosStoreRepositoryProvider.get());
    injectReadingPlansRepository(instance, readingPlansRepositoryProvider.get());
    injectDocumentSyncChangeNotifier(instance, documentSyncChangeNotifierProvider.get());
    injectAuthenticationAuthority(instance, authenticationAuthorityProvider.get());
    injectWorkspaceControlService(instance, workspaceControlServiceProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectHistoryItemLoaderManager(instance, historyItemLoaderManagerProvider.get());
  }

  public static void injectScreenNavigator(ReadingFragment instance,
      ScreenNavigator screenNavigator) {
    // Direct field assignment with no null check, so the field must be visible from this package
    // and a null value is stored as is.
    instance.screenNavigator = screenNavigator;
  }

  public static void injectSearchAppCommandFactory(ReadingFragment instance,
      SearchAppCommandFactory searchAppCommandFactory) {
    instance.searchAppCommandFactory = searchAppCommandFactory;
  }

  public static void injectWorkspaceManager(ReadingFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  /**
   * Same pattern as the other static methods: it sets only this field and leaves the rest of the
   * fragment untouched.
   */
  public static void injectDisplay(ReadingFragment instance, Display display) {
    instance.display = display;
  }

  public static void injectLicenseManager(ReadingFragment instance, ILicenseManager licenseManager) {
    instance.licenseManager = licenseManager;
  }

  public static void injectAiCreditsRepository(ReadingFragment instance,
      IAiCreditsRepository aiCreditsRepository) {
    instance.aiCreditsRepository = aiCreditsRepository;
  }

  public static void injectAccountsRepository(ReadingFragment instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  public static void injectLogosStoreRepository(ReadingFragment instance,
      LogosStoreRepository logosStoreRepository) {
    instance.logosStoreRepository = logosStoreRepository;
  }

  public static void injectReadingPlansRepository(ReadingFragment instance,
      ReadingPlansRepository readingPlansRepository) {
    instance.readingPlansRepository = readingPlansRepository;
  }

  public static void injectDocumentSyncChangeNotifier(ReadingFragment instance,
      DocumentSyncChangeNotifier documentSyncChangeNotifier) {
    instance.documentSyncChangeNotifier = documentSyncChangeNotifier;
  }

  public static void injectAuthenticationAuthority(ReadingFragment instance,
      AuthenticationAuthority authenticationAuthority) {
    instance.authenticationAuthority = authenticationAuthority;
  }

  public static void injectWorkspaceControlService(ReadingFragment instance,
      WorkspaceControlService workspaceControlService) {
    instance.workspaceControlService = workspaceControlService;
  }

  public static void injectHistoryRepository(ReadingFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }

  /**
   * This is the last field set by injectMembers; IHistoryItemLoaderManager needs no import because
   * it is resolved from this package.
   */
  public static void injectHistoryItemLoaderManager(ReadingFragment instance,
      IHistoryItemLoaderManager historyItemLoaderManager) {
    instance.historyItemLoaderManager = historyItemLoaderManager;
  }
}
