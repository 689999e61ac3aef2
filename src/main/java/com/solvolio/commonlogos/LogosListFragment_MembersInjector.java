/*
 * Fills LogosListFragment's three injected fields by asking each provider for a value and
 * assigning it directly. The static inject methods let each field be set on its own, and they can
 * assign the fields directly because the fields are not private and this class shares their
 * package.
 */
package com.solvolio.commonlogos;

import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LogosListFragment_MembersInjector implements MembersInjector<LogosListFragment> {
  private Provider<AuthPortal> m_authPortalProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<AuthenticationAuthority> authenticationAuthorityProvider;

  @Override
  public void injectMembers(LogosListFragment instance) {
    // Each call fetches fresh values from the providers, so whether two fragments share an
    // instance depends on how each provider is scoped.
    injectM_authPortal(instance, m_authPortalProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectAuthenticationAuthority(instance, authenticationAuthorityProvider.get());
  }

  public static void injectM_authPortal(LogosListFragment instance, AuthPortal m_authPortal) {
    instance.m_authPortal = m_authPortal;
  }

  public static void injectAccountsRepository(LogosListFragment instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  public static void injectAuthenticationAuthority(LogosListFragment instance,
      AuthenticationAuthority authenticationAuthority) {
    instance.authenticationAuthority = authenticationAuthority;
  }
}
