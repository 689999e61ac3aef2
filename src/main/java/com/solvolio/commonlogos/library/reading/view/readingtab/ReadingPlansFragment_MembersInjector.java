/*
 * Fills the eight injected fields of a ReadingPlansFragment. The constructor stores one provider
 * per dependency. injectMembers then resolves them in a fixed order, from the workspace manager
 * first to the auth portal last, and writes each result through a matching static setter. Every
 * setter is a bare field assignment, so the fields must be visible within the package. They hold
 * null until injection has run, so anything that reads them must wait until then.
 */
package com.solvolio.commonlogos.library.reading.view.readingtab;

import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.commonlogos.library.reading.presenter.ReadingPlansPresenter;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReadingPlansFragment_MembersInjector implements MembersInjector<ReadingPlansFragment> {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

  /**
   * Holds the assisted factory rather than a presenter, because building a ReadingPlansPresenter
   * needs an IReadingPlansView that must be passed in at create time.
   */
  private Provider<ReadingPlansPresenter.Factory> presenterFactoryProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<VisualFilterManager> visualFilterManagerProvider;

  private Provider<AuthPortal> authPortalProvider;

  /**
   * Takes one provider per field, in the same order that injectMembers later uses them. Nothing is
   * resolved here, so dependencies are fetched only when a fragment is injected.
   */
  public ReadingPlansFragment_MembersInjector(Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider,
      Provider<ReadingPlansPresenter.Factory> presenterFactoryProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<VisualFilterManager> visualFilterManagerProvider,
      Provider<AuthPortal> authPortalProvider) {
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.documentSyncChangeNotifierProvider = documentSyncChangeNotifierProvider;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.visualFilterManagerProvider = visualFilterManagerProvider;
    this.authPortalProvider = authPortalProvider;
  }

  @Override
  public void injectMembers(ReadingPlansFragment instance) {
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectDocumentSyncChangeNotifier(instance, documentSyncChangeNotifierProvider.get());
    // The order carries no data between steps: each setter touches exactly one field, so moving a
    // line only changes which fields are set if a provider fails.
    injectPresenterFactory(instance, presenterFactoryProvider.get());
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectVisualFilterManager(instance, visualFilterManagerProvider.get());
    injectAuthPortal(instance, authPortalProvider.get());
  }

  /**
   * Because each setter is static, it can be called with an already resolved value and needs no
   * injector instance.
   */
  public static void injectWorkspaceManager(ReadingPlansFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(ReadingPlansFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectAccountsRepository(ReadingPlansFragment instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  public static void injectDocumentSyncChangeNotifier(ReadingPlansFragment instance,
      DocumentSyncChangeNotifier documentSyncChangeNotifier) {
    instance.documentSyncChangeNotifier = documentSyncChangeNotifier;
  }

  public static void injectPresenterFactory(ReadingPlansFragment instance,
      ReadingPlansPresenter.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  public static void injectKeyValueStore(ReadingPlansFragment instance, KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectVisualFilterManager(ReadingPlansFragment instance,
      VisualFilterManager visualFilterManager) {
    instance.visualFilterManager = visualFilterManager;
  }

  /**
   * This is the last write in injectMembers; once it returns, all eight fields hold provider
   * results.
   */
  public static void injectAuthPortal(ReadingPlansFragment instance, AuthPortal authPortal) {
    instance.authPortal = authPortal;
  }
}
