/*
 * Supplies PurchaseRetryWorker.Schedule objects. get() resolves a PurchaseRetryWorker.Factory from
 * its provider, and newInstance wraps it in a new Schedule, so each call yields a separate
 * Schedule.
 */
package com.solvolio.data.store;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PurchaseRetryWorker_Schedule_Factory implements Factory<PurchaseRetryWorker.Schedule> {
  private Provider<PurchaseRetryWorker.Factory> factoryProvider;

  public PurchaseRetryWorker_Schedule_Factory(
      Provider<PurchaseRetryWorker.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PurchaseRetryWorker.Schedule get() {
    return newInstance(factoryProvider.get());
  }

  public static PurchaseRetryWorker.Schedule newInstance(PurchaseRetryWorker.Factory factory) {
    return new PurchaseRetryWorker.Schedule(factory);
  }
}
