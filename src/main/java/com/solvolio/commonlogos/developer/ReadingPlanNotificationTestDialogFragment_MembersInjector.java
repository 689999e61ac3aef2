/*
 * Supplies a ReadingPlanNotificationTestDialogFragment with its ReadingPlanNotificationScheduler.
 * The stored provider is resolved inside injectMembers, and the result is written directly onto
 * the fragment's field by the static method.
 */
package com.solvolio.commonlogos.developer;

import com.solvolio.commonlogos.readingplan.ReadingPlanNotificationScheduler;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ReadingPlanNotificationTestDialogFragment_MembersInjector implements MembersInjector<ReadingPlanNotificationTestDialogFragment> {
  private final Provider<ReadingPlanNotificationScheduler> readingPlanNotificationSchedulerProvider;

  public ReadingPlanNotificationTestDialogFragment_MembersInjector(
      Provider<ReadingPlanNotificationScheduler> readingPlanNotificationSchedulerProvider) {
    this.readingPlanNotificationSchedulerProvider = readingPlanNotificationSchedulerProvider;
  }

  @Override
  public void injectMembers(ReadingPlanNotificationTestDialogFragment instance) {
    injectReadingPlanNotificationScheduler(instance, readingPlanNotificationSchedulerProvider.get());
  }

  // Can be used on its own with any scheduler value, including null, which is stored without a
  // check. The fragment's field must not be private for this assignment to compile.
  public static void injectReadingPlanNotificationScheduler(
      ReadingPlanNotificationTestDialogFragment instance,
      ReadingPlanNotificationScheduler readingPlanNotificationScheduler) {
    instance.readingPlanNotificationScheduler = readingPlanNotificationScheduler;
  }
}
