/*
 * Groups the two Hilt module holders for ReadingPlanResourceViewModel. Private constructors stop
 * the outer class and both nested classes from being instantiated.
 */
package com.solvolio.commonlogos.readingplan.resource;

public final class ReadingPlanResourceViewModel_HiltModules {
  private ReadingPlanResourceViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
