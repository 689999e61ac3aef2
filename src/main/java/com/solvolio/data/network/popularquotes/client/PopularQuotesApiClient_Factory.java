/*
 * Assembles a PopularQuotesApiClient from four dependencies: an OkHttpClient, an
 * AccountsRepository, a Network and a Moshi instance. get resolves each from its provider in that
 * order and forwards them to newInstance, which calls the constructor with the same argument
 * order.
 */
package com.solvolio.data.network.popularquotes.client;

import com.solvolio.core.android.network.Network;
import com.solvolio.data.accounts.AccountsRepository;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class PopularQuotesApiClient_Factory implements Factory<PopularQuotesApiClient> {
  private Provider<OkHttpClient> httpClientProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<Network> networkProvider;

  private Provider<Moshi> moshiProvider;

  @Override
  public PopularQuotesApiClient get() {
    // Each provider is queried on every call, so whether instances are shared depends on how those
    // providers are scoped.
    return newInstance(httpClientProvider.get(), accountsRepositoryProvider.get(), networkProvider.get(), moshiProvider.get());
  }

  public static PopularQuotesApiClient newInstance(OkHttpClient httpClient,
      AccountsRepository accountsRepository, Network network, Moshi moshi) {
    return new PopularQuotesApiClient(httpClient, accountsRepository, network, moshi);
  }
}
