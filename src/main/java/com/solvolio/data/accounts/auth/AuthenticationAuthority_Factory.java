/*
 * Builds AuthenticationAuthority objects through Dagger's Factory interface: get() reads one value
 * from each provider and passes them to newInstance, which calls the constructor, so each get()
 * yields a new object.
 */
package com.solvolio.data.accounts.auth;

import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthenticationAuthority_Factory implements Factory<AuthenticationAuthority> {
  private Provider<AccountKeyValueStore> accountKeyValueStoreProvider;

  private Provider<AuthenticationManager> authenticationManagerProvider;

  @Override
  public AuthenticationAuthority get() {
    return newInstance(accountKeyValueStoreProvider.get(), authenticationManagerProvider.get());
  }

  /**
   * Static entry point that skips the providers; argument order follows the constructor, store
   * first and manager second.
   */
  public static AuthenticationAuthority newInstance(AccountKeyValueStore accountKeyValueStore,
      AuthenticationManager authenticationManager) {
    return new AuthenticationAuthority(accountKeyValueStore, authenticationManager);
  }
}
