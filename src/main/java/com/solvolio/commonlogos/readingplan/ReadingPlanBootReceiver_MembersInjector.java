package com.solvolio.commonlogos.readingplan;

import dagger.MembersInjector;

public final class ReadingPlanBootReceiver_MembersInjector implements MembersInjector<ReadingPlanBootReceiver> {
  public static void injectScheduler(ReadingPlanBootReceiver instance,
      ReadingPlanNotificationScheduler scheduler) {
    // Writes the field directly, so the receiver's scheduler field must not be private.
    instance.scheduler = scheduler;
  }
}
