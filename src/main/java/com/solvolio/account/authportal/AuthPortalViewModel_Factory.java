/*
 * Builds the auth portal view model from three providers: a user key-value store, an accounts
 * repository and an I/O coroutine dispatcher, passed to the constructor in that order. newInstance
 * does the same construction with the dependencies supplied directly.
 */
package com.solvolio.account.authportal;

import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.keyvalue.UserKeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AuthPortalViewModel_Factory implements Factory<AuthPortalViewModel> {
  private Provider<UserKeyValueStore> userKeyValueStoreProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  @Override
  public AuthPortalViewModel get() {
    // Every get call constructs a new view model and reads all three providers afresh.
    return newInstance(userKeyValueStoreProvider.get(), accountsRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  public static AuthPortalViewModel newInstance(UserKeyValueStore userKeyValueStore,
      AccountsRepository accountsRepository, CoroutineDispatcher ioDispatcher) {
    return new AuthPortalViewModel(userKeyValueStore, accountsRepository, ioDispatcher);
  }
}
