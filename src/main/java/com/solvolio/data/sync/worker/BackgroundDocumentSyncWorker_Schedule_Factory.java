/*
 * Supplies BackgroundDocumentSyncWorker.Schedule objects to Dagger, each built around the worker
 * factory taken from the stored provider.
 */
package com.solvolio.data.sync.worker;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BackgroundDocumentSyncWorker_Schedule_Factory implements Factory<BackgroundDocumentSyncWorker.Schedule> {
  private final Provider<BackgroundDocumentSyncWorker.Factory> factoryProvider;

  private BackgroundDocumentSyncWorker_Schedule_Factory(
      Provider<BackgroundDocumentSyncWorker.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BackgroundDocumentSyncWorker.Schedule get() {
    // Builds a new Schedule on every call and reads the provider again each time; nothing is
    // cached.
    return newInstance(factoryProvider.get());
  }

  public static BackgroundDocumentSyncWorker_Schedule_Factory create(
      Provider<BackgroundDocumentSyncWorker.Factory> factoryProvider) {
    return new BackgroundDocumentSyncWorker_Schedule_Factory(factoryProvider);
  }

  public static BackgroundDocumentSyncWorker.Schedule newInstance(
      BackgroundDocumentSyncWorker.Factory factory) {
    return new BackgroundDocumentSyncWorker.Schedule(factory);
  }
}
