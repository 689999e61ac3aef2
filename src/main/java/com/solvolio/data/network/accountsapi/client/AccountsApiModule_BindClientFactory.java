/*
 * Turns the DefaultAccountsApiClient obtained from its provider into the AccountsApiClient binding
 * by passing it through the module's bindClient method on each get.
 */
package com.solvolio.data.network.accountsapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountsApiModule_BindClientFactory implements Factory<AccountsApiClient> {
  private AccountsApiModule module;

  private Provider<DefaultAccountsApiClient> clientProvider;

  @Override
  public AccountsApiClient get() {
    return bindClient(module, clientProvider.get());
  }

  public static AccountsApiClient bindClient(AccountsApiModule instance,
      DefaultAccountsApiClient client) {
    // Fails with NullPointerException when the module's bindClient returns null.
    return Preconditions.checkNotNullFromProvides(instance.bindClient(client));
  }
}
