/*
 * Supplies AppMessagesCacheWorker.Schedule objects built around an AppMessagesCacheWorker.Factory.
 * get resolves the factory from its provider on each call and passes it to newInstance, so every
 * call returns a new Schedule rather than a shared one.
 */
package com.solvolio.data.dashboard;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppMessagesCacheWorker_Schedule_Factory implements Factory<AppMessagesCacheWorker.Schedule> {
  private final Provider<AppMessagesCacheWorker.Factory> factoryProvider;

  public AppMessagesCacheWorker_Schedule_Factory(
      Provider<AppMessagesCacheWorker.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AppMessagesCacheWorker.Schedule get() {
    return newInstance(factoryProvider.get());
  }

  public static AppMessagesCacheWorker.Schedule newInstance(
      AppMessagesCacheWorker.Factory factory) {
    return new AppMessagesCacheWorker.Schedule(factory);
  }
}
