/*
 * Builds a ClientOnlyAuthInterceptor for Dagger. Each call to get takes a Credentials value from
 * its provider and passes it to the constructor.
 */
package com.solvolio.data.network.infrastructure.interceptors;

import com.solvolio.data.accounts.models.Credentials;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClientOnlyAuthInterceptor_Factory implements Factory<ClientOnlyAuthInterceptor> {
  private Provider<Credentials> consumerProvider;

  @Override
  public ClientOnlyAuthInterceptor get() {
    return newInstance(consumerProvider.get());
  }

  /**
   * Lets callers that already hold Credentials build the interceptor without a provider.
   */
  public static ClientOnlyAuthInterceptor newInstance(Credentials consumer) {
    return new ClientOnlyAuthInterceptor(consumer);
  }
}
