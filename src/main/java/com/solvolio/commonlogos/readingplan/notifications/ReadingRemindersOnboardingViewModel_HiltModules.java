/*
 * Holds the Hilt module classes for ReadingRemindersOnboardingViewModel. Private constructors keep
 * the outer class and both nested classes from being instantiated.
 */
package com.solvolio.commonlogos.readingplan.notifications;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ClassNameShadowing"
})
public final class ReadingRemindersOnboardingViewModel_HiltModules {
  private ReadingRemindersOnboardingViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the constant true; no input or state affects it.
     */
    public static boolean provide() {
      return true;
    }
  }
}
