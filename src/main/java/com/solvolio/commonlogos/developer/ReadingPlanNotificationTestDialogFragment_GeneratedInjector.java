/*
 * Declares one method that injects dependencies into a ReadingPlanNotificationTestDialogFragment
 * instance.
 */
package com.solvolio.commonlogos.developer;

public interface ReadingPlanNotificationTestDialogFragment_GeneratedInjector {
  void injectReadingPlanNotificationTestDialogFragment(
      ReadingPlanNotificationTestDialogFragment readingPlanNotificationTestDialogFragment);
}
