/*
 * Fills an AboutFragment's dependency fields by direct assignment. injectMembers takes one value
 * from each of six providers and passes it to the matching static setter, in a fixed order; the
 * setters can also be called on their own. injectScreenNavigator is not part of injectMembers, so
 * screenNavigator is set only when that setter is called directly.
 */
package com.solvolio.commonlogos.about;

import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.commonlogos.IUserManager;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private Provider<ILicenseManager> licenseManagerProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<SyncManagerBase> syncManagerProvider;

  private Provider<IUserManager> userManagerProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<AuthPortal> authPortalProvider;

  @Override
  public void injectMembers(AboutFragment instance) {
    // Each provider's get() is called exactly once per injection, in the order shown; if one
    // throws, the fields after it stay unset.
    injectLicenseManager(instance, licenseManagerProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectSyncManager(instance, syncManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectAuthPortal(instance, authPortalProvider.get());
  }

  public static void injectLicenseManager(AboutFragment instance, ILicenseManager licenseManager) {
    // Plain field writes, so the fragment's fields must be visible from this package rather than
    // private.
    instance.licenseManager = licenseManager;
  }

  public static void injectScreenNavigator(AboutFragment instance, ScreenNavigator screenNavigator
      ) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectWorkspaceManager(AboutFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectSyncManager(AboutFragment instance, SyncManagerBase syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectUserManager(AboutFragment instance, IUserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAccountsRepository(AboutFragment instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  public static void injectAuthPortal(AboutFragment instance, AuthPortal authPortal) {
    instance.authPortal = authPortal;
  }
}
