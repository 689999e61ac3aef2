/*
 * Fills a boot receiver's scheduler field: injectMembers asks the provider for one scheduler and
 * hands it to the static setter.
 */
package com.solvolio.commonlogos.readingplan;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReadingPlanBootReceiver_MembersInjector implements MembersInjector<ReadingPlanBootReceiver> {
  private Provider<ReadingPlanNotificationScheduler> schedulerProvider;

  @Override
  public void injectMembers(ReadingPlanBootReceiver instance) {
    injectScheduler(instance, schedulerProvider.get());
  }

  /**
   * Public and static, so the field can be set without an injector instance.
   */
  public static void injectScheduler(ReadingPlanBootReceiver instance,
      ReadingPlanNotificationScheduler scheduler) {
    instance.scheduler = scheduler;
  }
}
