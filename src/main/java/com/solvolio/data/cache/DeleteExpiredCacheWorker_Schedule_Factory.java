/*
 * Provides DeleteExpiredCacheWorker.Schedule objects for Dagger. Each one is built with a
 * DeleteExpiredCacheWorker.Factory taken from the provider, and that factory creates workers from
 * WorkerParameters.
 */
package com.solvolio.data.cache;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeleteExpiredCacheWorker_Schedule_Factory implements Factory<DeleteExpiredCacheWorker.Schedule> {
  private Provider<DeleteExpiredCacheWorker.Factory> factoryProvider;

  @Override
  public DeleteExpiredCacheWorker.Schedule get() {
    return newInstance(factoryProvider.get());
  }

  public static DeleteExpiredCacheWorker.Schedule newInstance(
      DeleteExpiredCacheWorker.Factory factory) {
    return new DeleteExpiredCacheWorker.Schedule(factory);
  }
}
