/*
 * Contributes a WorkSchedule to Dagger: get obtains a DeleteExpiredCacheWorker.Schedule from its
 * provider and returns what the module's provideDeleteExpiredCacheWorker gives for it.
 */
package com.solvolio.data.cache;

import com.solvolio.data.infrastructure.workmanager.WorkSchedule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CacheModule_ProvideDeleteExpiredCacheWorkerFactory implements Factory<WorkSchedule> {
  private CacheModule module;

  private Provider<DeleteExpiredCacheWorker.Schedule> scheduleProvider;

  @Override
  public WorkSchedule get() {
    return provideDeleteExpiredCacheWorker(module, scheduleProvider.get());
  }

  /**
   * Because it is static, code that already holds a module and a Schedule gets the same
   * null-checked result without going through a provider.
   */
  public static WorkSchedule provideDeleteExpiredCacheWorker(CacheModule instance,
      DeleteExpiredCacheWorker.Schedule schedule) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeleteExpiredCacheWorker(schedule));
  }
}
