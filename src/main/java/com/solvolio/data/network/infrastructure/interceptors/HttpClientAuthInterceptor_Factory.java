/*
 * Creates HttpClientAuthInterceptor instances for Dagger from two dependencies, consumer
 * Credentials and an AccountKeyValueStore. Each one is fetched from its own provider whenever get
 * runs.
 */
package com.solvolio.data.network.infrastructure.interceptors;

import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore;
import com.solvolio.data.accounts.models.Credentials;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HttpClientAuthInterceptor_Factory implements Factory<HttpClientAuthInterceptor> {
  private Provider<Credentials> consumerCredentialsProvider;

  private Provider<AccountKeyValueStore> accountKeyValueStoreProvider;

  @Override
  public HttpClientAuthInterceptor get() {
    // Java evaluates the arguments left to right, so the credentials are fetched before the store.
    // They must stay in the constructor's parameter order that newInstance forwards.
    return newInstance(consumerCredentialsProvider.get(), accountKeyValueStoreProvider.get());
  }

  public static HttpClientAuthInterceptor newInstance(Credentials consumerCredentials,
      AccountKeyValueStore accountKeyValueStore) {
    return new HttpClientAuthInterceptor(consumerCredentials, accountKeyValueStore);
  }
}
