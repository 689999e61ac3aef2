/*
 * Supplies UnauthenticatedInterceptor instances to Dagger. Each time get is called, it resolves
 * the AuthenticationAuthority from its provider and routes it through newInstance to the
 * constructor.
 */
package com.solvolio.data.network.infrastructure.interceptors;

import com.solvolio.data.accounts.auth.AuthenticationAuthority;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UnauthenticatedInterceptor_Factory implements Factory<UnauthenticatedInterceptor> {
  private Provider<AuthenticationAuthority> authenticationAuthorityProvider;

  @Override
  public UnauthenticatedInterceptor get() {
    return newInstance(authenticationAuthorityProvider.get());
  }

  /**
   * Shared construction point for get and for callers that already hold an
   * AuthenticationAuthority.
   */
  public static UnauthenticatedInterceptor newInstance(
      AuthenticationAuthority authenticationAuthority) {
    return new UnauthenticatedInterceptor(authenticationAuthority);
  }
}
