/*
 * Creates WorkManagerOperations objects for the dependency graph, each built from a WorkManager
 * and a map from worker classes to their WorkSchedule.
 */
package com.solvolio.data.infrastructure.workmanager;

import androidx.work.ListenableWorker;
import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Map;

public final class WorkManagerOperations_Factory implements Factory<WorkManagerOperations> {
  private Provider<WorkManager> workManagerProvider;

  private Provider<Map<Class<? extends ListenableWorker>, WorkSchedule>> workerSchedulesProvider;

  @Override
  public WorkManagerOperations get() {
    // Both dependencies are resolved on every get(), and newInstance always constructs a new
    // object, so no instance is reused by this factory.
    return newInstance(workManagerProvider.get(), workerSchedulesProvider.get());
  }

  public static WorkManagerOperations newInstance(WorkManager workManager,
      Map<Class<? extends ListenableWorker>, WorkSchedule> workerSchedules) {
    return new WorkManagerOperations(workManager, workerSchedules);
  }
}
