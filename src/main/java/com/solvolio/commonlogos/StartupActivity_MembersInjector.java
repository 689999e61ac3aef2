/*
 * Sets the three @Inject fields of StartupActivity from Dagger providers. create or the
 * constructor stores one Provider per field. injectMembers then calls get on each provider and
 * passes the result to a static setter, in the order workspace manager, accounts repository, auth
 * portal. The setters assign the fields directly, which works because those fields are
 * package-private and this class is in the same package.
 */
package com.solvolio.commonlogos;

import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.workspace.IWorkspaceManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StartupActivity_MembersInjector implements MembersInjector<StartupActivity> {
  // Each provider is queried on every injectMembers call, so the binding's scope decides whether
  // activities share an instance.
  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<AuthPortal> authPortalProvider;

  public StartupActivity_MembersInjector(Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AuthPortal> authPortalProvider) {
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.authPortalProvider = authPortalProvider;
  }

  public static MembersInjector<StartupActivity> create(
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AuthPortal> authPortalProvider) {
    return new StartupActivity_MembersInjector(workspaceManagerProvider, accountsRepositoryProvider, authPortalProvider);
  }

  @Override
  public void injectMembers(StartupActivity instance) {
    // Providers are resolved at injection time, not when this injector is constructed.
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectAuthPortal(instance, authPortalProvider.get());
  }

  // The annotation names the exact StartupActivity field each setter writes.
  @InjectedFieldSignature("com.solvolio.commonlogos.StartupActivity.workspaceManager")
  public static void injectWorkspaceManager(StartupActivity instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.StartupActivity.accountsRepository")
  public static void injectAccountsRepository(StartupActivity instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.StartupActivity.authPortal")
  public static void injectAuthPortal(StartupActivity instance, AuthPortal authPortal) {
    instance.authPortal = authPortal;
  }
}
