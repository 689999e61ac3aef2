/*
 * Groups the view model's two nested modules. None of the three classes can be instantiated from
 * outside, and only KeyModule has behavior.
 */
package com.solvolio.commonlogos.readingplan.details;

public final class ReadingPlanDetailsViewModel_HiltModules {
  private ReadingPlanDetailsViewModel_HiltModules() {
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
