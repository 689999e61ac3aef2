/*
 * Provides the refresh worker's Schedule object, built around a worker Factory obtained from a
 * provider.
 */
package com.solvolio.commonlogos.readingplan;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReadingPlanScheduleRefreshWorker_Schedule_Factory
    implements Factory<ReadingPlanScheduleRefreshWorker.Schedule> {
  private Provider<ReadingPlanScheduleRefreshWorker.Factory> factoryProvider;

  @Override
  public ReadingPlanScheduleRefreshWorker.Schedule get() {
    // Resolves the factory once per get() and wraps it, so each call yields a new Schedule.
    return newInstance(factoryProvider.get());
  }

  public static ReadingPlanScheduleRefreshWorker.Schedule newInstance(
      ReadingPlanScheduleRefreshWorker.Factory factory) {
    return new ReadingPlanScheduleRefreshWorker.Schedule(factory);
  }
}
