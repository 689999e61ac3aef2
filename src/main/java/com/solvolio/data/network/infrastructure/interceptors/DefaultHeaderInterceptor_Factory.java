/*
 * Supplies a DefaultHeaderInterceptor to Dagger. The get method resolves the HeaderProvider from
 * its provider and hands it to newInstance, which calls the constructor.
 */
package com.solvolio.data.network.infrastructure.interceptors;

import com.solvolio.data.network.infrastructure.HeaderProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultHeaderInterceptor_Factory implements Factory<DefaultHeaderInterceptor> {
  private Provider<HeaderProvider> headerProvider;

  @Override
  public DefaultHeaderInterceptor get() {
    return newInstance(headerProvider.get());
  }

  /**
   * Can be called directly when a HeaderProvider is already at hand, skipping the provider lookup.
   */
  public static DefaultHeaderInterceptor newInstance(HeaderProvider headerProvider) {
    return new DefaultHeaderInterceptor(headerProvider);
  }
}
