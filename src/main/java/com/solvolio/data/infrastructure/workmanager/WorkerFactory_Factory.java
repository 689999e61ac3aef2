/*
 * Builds a new WorkerFactory on each get() from the injected map that pairs each ListenableWorker
 * subclass with its WorkSchedule.
 */
package com.solvolio.data.infrastructure.workmanager;

import androidx.work.ListenableWorker;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Map;

public final class WorkerFactory_Factory implements Factory<WorkerFactory> {
  private Provider<Map<Class<? extends ListenableWorker>, WorkSchedule>> workerSchedulesProvider;

  @Override
  public WorkerFactory get() {
    return newInstance(workerSchedulesProvider.get());
  }

  public static WorkerFactory newInstance(
      Map<Class<? extends ListenableWorker>, WorkSchedule> workerSchedules) {
    // Callers that already hold the map can build a WorkerFactory here without a provider.
    return new WorkerFactory(workerSchedules);
  }
}
