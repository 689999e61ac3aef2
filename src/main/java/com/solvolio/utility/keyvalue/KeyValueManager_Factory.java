/*
 * Builds a KeyValueManager from three dependencies. get() resolves the Context,
 * CoroutineDispatcher and Moshi providers, in that order, on every call. It passes them to static
 * newInstance, so each get() constructs a new manager.
 */
package com.solvolio.utility.keyvalue;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class KeyValueManager_Factory implements Factory<KeyValueManager> {
  private Provider<Context> contextProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  private Provider<Moshi> moshiProvider;

  @Override
  public KeyValueManager get() {
    return newInstance(contextProvider.get(), dispatcherProvider.get(), moshiProvider.get());
  }

  public static KeyValueManager newInstance(Context context, CoroutineDispatcher dispatcher,
      Moshi moshi) {
    return new KeyValueManager(context, dispatcher, moshi);
  }
}
