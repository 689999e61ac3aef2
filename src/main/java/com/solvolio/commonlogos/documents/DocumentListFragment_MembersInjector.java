/*
 * Fills the dependency fields of a DocumentListFragment from ten providers. create captures the
 * providers once, and each injectMembers call asks every provider for a value and assigns it. The
 * three fields that LogosListFragment declares are set first, through that class's injector. Then
 * the seven fields of DocumentListFragment are set through the static inject methods here. Those
 * static methods can also be called one at a time to set a single field.
 */
package com.solvolio.commonlogos.documents;

import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.commonlogos.LogosListFragment_MembersInjector;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DocumentListFragment_MembersInjector implements MembersInjector<DocumentListFragment> {
  /**
   * Feeds the m_authPortal field that LogosListFragment declares; the provider name keeps that
   * field's m_ prefix.
   */
  private final Provider<AuthPortal> m_authPortalProvider;

  /**
   * Feeds the accountsRepository field that LogosListFragment declares.
   * accountsRepositoryProvider2 feeds the field of the same name in DocumentListFragment. Both
   * have the same type, so swapping them would still compile but would give each field the other
   * provider's instance.
   */
  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<AuthenticationAuthority> authenticationAuthorityProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider2;

  private final Provider<ILicenseManager> licenseManagerProvider;

  private final Provider<DocumentLoader.Factory> documentLoaderFactoryProvider;

  private final Provider<DocumentCreator> documentCreatorProvider;

  private final Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

  /**
   * Private, so instances come only from create. The parameter order here must match create and
   * the field assignments below, because several parameters share a type.
   */
  private DocumentListFragment_MembersInjector(Provider<AuthPortal> m_authPortalProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AuthenticationAuthority> authenticationAuthorityProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<AccountsRepository> accountsRepositoryProvider2,
      Provider<ILicenseManager> licenseManagerProvider,
      Provider<DocumentLoader.Factory> documentLoaderFactoryProvider,
      Provider<DocumentCreator> documentCreatorProvider,
      Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider) {
    this.m_authPortalProvider = m_authPortalProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.authenticationAuthorityProvider = authenticationAuthorityProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.accountsRepositoryProvider2 = accountsRepositoryProvider2;
    this.licenseManagerProvider = licenseManagerProvider;
    this.documentLoaderFactoryProvider = documentLoaderFactoryProvider;
    this.documentCreatorProvider = documentCreatorProvider;
    this.documentSyncChangeNotifierProvider = documentSyncChangeNotifierProvider;
  }

  /**
   * Takes the ten providers in the same order as the constructor and only stores them; no provider
   * is read until injectMembers runs.
   */
  public static MembersInjector<DocumentListFragment> create(
      Provider<AuthPortal> m_authPortalProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AuthenticationAuthority> authenticationAuthorityProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<AccountsRepository> accountsRepositoryProvider2,
      Provider<ILicenseManager> licenseManagerProvider,
      Provider<DocumentLoader.Factory> documentLoaderFactoryProvider,
      Provider<DocumentCreator> documentCreatorProvider,
      Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider) {
    return new DocumentListFragment_MembersInjector(m_authPortalProvider, accountsRepositoryProvider, authenticationAuthorityProvider, workspaceManagerProvider, screenNavigatorProvider, accountsRepositoryProvider2, licenseManagerProvider, documentLoaderFactoryProvider, documentCreatorProvider, documentSyncChangeNotifierProvider);
  }

  @Override
  public void injectMembers(DocumentListFragment instance) {
    // The fields declared by LogosListFragment are filled through that class's own static
    // injectors, before any of this class's fields.
    LogosListFragment_MembersInjector.injectM_authPortal(instance, m_authPortalProvider.get());
    LogosListFragment_MembersInjector.injectAccountsRepository(instance, accountsRepositoryProvider.get());
    LogosListFragment_MembersInjector.injectAuthenticationAuthority(instance, authenticationAuthorityProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    // The second AccountsRepository provider fills DocumentListFragment's own accountsRepository
    // field; the first provider went to the superclass field two lines up.
    injectAccountsRepository(instance, accountsRepositoryProvider2.get());
    injectLicenseManager(instance, licenseManagerProvider.get());
    injectDocumentLoaderFactory(instance, documentLoaderFactoryProvider.get());
    injectDocumentCreator(instance, documentCreatorProvider.get());
    injectDocumentSyncChangeNotifier(instance, documentSyncChangeNotifierProvider.get());
  }

  /**
   * Each static inject method assigns the field directly, so the field must be visible from this
   * package. No null check is made, so a null value is stored as given.
   */
  public static void injectWorkspaceManager(DocumentListFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(DocumentListFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectAccountsRepository(DocumentListFragment instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  public static void injectLicenseManager(DocumentListFragment instance,
      ILicenseManager licenseManager) {
    instance.licenseManager = licenseManager;
  }

  public static void injectDocumentLoaderFactory(DocumentListFragment instance,
      DocumentLoader.Factory documentLoaderFactory) {
    instance.documentLoaderFactory = documentLoaderFactory;
  }

  public static void injectDocumentCreator(DocumentListFragment instance,
      DocumentCreator documentCreator) {
    instance.documentCreator = documentCreator;
  }

  public static void injectDocumentSyncChangeNotifier(DocumentListFragment instance,
      DocumentSyncChangeNotifier documentSyncChangeNotifier) {
    instance.documentSyncChangeNotifier = documentSyncChangeNotifier;
  }
}
