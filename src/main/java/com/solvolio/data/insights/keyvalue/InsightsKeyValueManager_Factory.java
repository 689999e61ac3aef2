/*
 * Builds an InsightsKeyValueManager for dependency injection: get reads a Context, a
 * CoroutineDispatcher and a Moshi from their providers and passes them to newInstance, which calls
 * the constructor directly.
 */
package com.solvolio.data.insights.keyvalue;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InsightsKeyValueManager_Factory implements Factory<InsightsKeyValueManager> {
  private Provider<Context> contextProvider;

  private Provider<CoroutineDispatcher> dispatcherProvider;

  private Provider<Moshi> moshiProvider;

  @Override
  public InsightsKeyValueManager get() {
    // Each call builds a new manager rather than reusing an earlier one.
    return newInstance(contextProvider.get(), dispatcherProvider.get(), moshiProvider.get());
  }

  public static InsightsKeyValueManager newInstance(Context context,
      CoroutineDispatcher dispatcher, Moshi moshi) {
    return new InsightsKeyValueManager(context, dispatcher, moshi);
  }
}
