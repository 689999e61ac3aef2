/*
 * Creates PendingOAuthTransactionManager objects for Dagger. get() asks the Context, Moshi and
 * dispatcher providers for a value each time, in that order, and hands them to newInstance, which
 * calls the constructor.
 */
package com.solvolio.data.accounts.auth;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PendingOAuthTransactionManager_Factory implements Factory<PendingOAuthTransactionManager> {
  private Provider<Context> contextProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  @Override
  public PendingOAuthTransactionManager get() {
    return newInstance(contextProvider.get(), moshiProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * The ioDispatcher argument fills the constructor's third parameter, after context and moshi.
   */
  public static PendingOAuthTransactionManager newInstance(Context context, Moshi moshi,
      CoroutineDispatcher ioDispatcher) {
    return new PendingOAuthTransactionManager(context, moshi, ioDispatcher);
  }
}
