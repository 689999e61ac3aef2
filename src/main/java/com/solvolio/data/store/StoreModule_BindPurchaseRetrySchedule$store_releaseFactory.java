/*
 * Exposes a PurchaseRetryWorker.Schedule as a WorkSchedule. It delegates to the StoreModule's
 * bindPurchaseRetrySchedule$store_release method, passing a schedule obtained from the provider
 * each time get() runs.
 */
package com.solvolio.data.store;

import com.solvolio.data.infrastructure.workmanager.WorkSchedule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StoreModule_BindPurchaseRetrySchedule$store_releaseFactory implements Factory<WorkSchedule> {
  private StoreModule module;

  private Provider<PurchaseRetryWorker.Schedule> scheduleProvider;

  public StoreModule_BindPurchaseRetrySchedule$store_releaseFactory(StoreModule module,
      Provider<PurchaseRetryWorker.Schedule> scheduleProvider) {
    this.module = module;
    this.scheduleProvider = scheduleProvider;
  }

  @Override
  public WorkSchedule get() {
    return bindPurchaseRetrySchedule$store_release(module, scheduleProvider.get());
  }

  public static WorkSchedule bindPurchaseRetrySchedule$store_release(StoreModule instance,
      PurchaseRetryWorker.Schedule schedule) {
    // checkNotNullFromProvides throws if the module method returns null. A WorkSchedule handed out
    // by this factory is therefore never null, and the failure surfaces here rather than in later
    // scheduling code.
    return Preconditions.checkNotNullFromProvides(instance.bindPurchaseRetrySchedule$store_release(schedule));
  }
}
