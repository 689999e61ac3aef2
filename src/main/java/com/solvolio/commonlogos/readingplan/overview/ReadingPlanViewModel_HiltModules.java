/*
 * Groups the module holder classes for ReadingPlanViewModel; every constructor is private, so none
 * can be instantiated, and KeyModule.provide always returns true.
 */
package com.solvolio.commonlogos.readingplan.overview;

public final class ReadingPlanViewModel_HiltModules {
  private ReadingPlanViewModel_HiltModules() {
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
