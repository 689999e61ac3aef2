/*
 * Holds the Hilt module classes for ReadingPlanShareViewModel. Private constructors keep the outer
 * class and both nested classes from being instantiated.
 */
package com.solvolio.commonlogos.readingplan.share;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ClassNameShadowing"
})
public final class ReadingPlanShareViewModel_HiltModules {
  private ReadingPlanShareViewModel_HiltModules() {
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
