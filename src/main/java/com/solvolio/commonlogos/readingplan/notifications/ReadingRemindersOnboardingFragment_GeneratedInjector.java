/*
 * Declares the single method that fills a ReadingRemindersOnboardingFragment's injected fields.
 */
package com.solvolio.commonlogos.readingplan.notifications;

public interface ReadingRemindersOnboardingFragment_GeneratedInjector {
  void injectReadingRemindersOnboardingFragment(
      ReadingRemindersOnboardingFragment readingRemindersOnboardingFragment);
}
