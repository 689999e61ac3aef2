/*
 * Assembles a ProclaimSyncApiClient from an OkHttpClient, a Moshi instance, an AccountsRepository
 * and a Network. get resolves each from its provider and forwards them to newInstance, which calls
 * the constructor in that same order.
 */
package com.solvolio.data.network.proclaimsync.client;

import com.solvolio.core.android.network.Network;
import com.solvolio.data.accounts.AccountsRepository;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class ProclaimSyncApiClient_Factory implements Factory<ProclaimSyncApiClient> {
  private Provider<OkHttpClient> httpClientProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<Network> networkProvider;

  @Override
  public ProclaimSyncApiClient get() {
    return newInstance(httpClientProvider.get(), moshiProvider.get(), accountsRepositoryProvider.get(), networkProvider.get());
  }

  public static ProclaimSyncApiClient newInstance(OkHttpClient httpClient, Moshi moshi,
      AccountsRepository accountsRepository, Network network) {
    // Here Moshi comes second, unlike in the popular quotes factory, so the arguments must follow
    // this constructor's own order.
    return new ProclaimSyncApiClient(httpClient, moshi, accountsRepository, network);
  }
}
