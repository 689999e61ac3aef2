/*
 * Declares the single method that fills a ReadingPlanNotificationsFragment's injected fields.
 */
package com.solvolio.commonlogos.readingplan.notifications;

public interface ReadingPlanNotificationsFragment_GeneratedInjector {
  void injectReadingPlanNotificationsFragment(
      ReadingPlanNotificationsFragment readingPlanNotificationsFragment);
}
