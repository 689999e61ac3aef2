/*
 * Creates a DefaultAccountsApiClient on each get from whatever AccountsApi the provider yields,
 * with no module involved.
 */
package com.solvolio.data.network.accountsapi.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultAccountsApiClient_Factory implements Factory<DefaultAccountsApiClient> {
  private Provider<AccountsApi> accountsApiProvider;

  @Override
  public DefaultAccountsApiClient get() {
    return newInstance(accountsApiProvider.get());
  }

  public static DefaultAccountsApiClient newInstance(AccountsApi accountsApi) {
    // Constructs a new client on every call, with no caching in this factory.
    return new DefaultAccountsApiClient(accountsApi);
  }
}
