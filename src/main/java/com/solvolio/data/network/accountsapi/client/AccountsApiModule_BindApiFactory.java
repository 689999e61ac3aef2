/*
 * Produces the AccountsApi: get first asks its provider for a Retrofit builder, then hands that
 * builder to the module's bindApi, whose result is checked for null.
 */
package com.solvolio.data.network.accountsapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class AccountsApiModule_BindApiFactory implements Factory<AccountsApi> {
  private AccountsApiModule module;

  private Provider<Retrofit.Builder> clientBuilderProvider;

  @Override
  public AccountsApi get() {
    return bindApi(module, clientBuilderProvider.get());
  }

  public static AccountsApi bindApi(AccountsApiModule instance, Retrofit.Builder clientBuilder) {
    // A null result from the module raises NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.bindApi(clientBuilder));
  }
}
