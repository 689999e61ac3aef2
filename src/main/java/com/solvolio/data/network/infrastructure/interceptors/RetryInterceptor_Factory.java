/*
 * Produces a RetryInterceptor for Dagger. The get method fetches a
 * DecorrelatedJitterPolicy.Factory and passes it to the constructor, so the interceptor receives a
 * factory for policies rather than one fixed policy.
 */
package com.solvolio.data.network.infrastructure.interceptors;

import com.solvolio.data.network.infrastructure.DecorrelatedJitterPolicy;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RetryInterceptor_Factory implements Factory<RetryInterceptor> {
  private Provider<DecorrelatedJitterPolicy.Factory> policyFactoryProvider;

  @Override
  public RetryInterceptor get() {
    return newInstance(policyFactoryProvider.get());
  }

  public static RetryInterceptor newInstance(DecorrelatedJitterPolicy.Factory policyFactory) {
    return new RetryInterceptor(policyFactory);
  }
}
