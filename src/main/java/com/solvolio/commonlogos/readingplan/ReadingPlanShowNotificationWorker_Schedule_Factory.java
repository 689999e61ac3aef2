/*
 * Supplies the show-notification worker's Schedule, constructed around a worker Factory that a
 * provider resolves.
 */
package com.solvolio.commonlogos.readingplan;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReadingPlanShowNotificationWorker_Schedule_Factory
    implements Factory<ReadingPlanShowNotificationWorker.Schedule> {
  private Provider<ReadingPlanShowNotificationWorker.Factory> factoryProvider;

  @Override
  public ReadingPlanShowNotificationWorker.Schedule get() {
    // The factory is fetched from its provider on each get(), and a fresh Schedule wraps it every
    // time.
    return newInstance(factoryProvider.get());
  }

  public static ReadingPlanShowNotificationWorker.Schedule newInstance(
      ReadingPlanShowNotificationWorker.Factory factory) {
    return new ReadingPlanShowNotificationWorker.Schedule(factory);
  }
}
