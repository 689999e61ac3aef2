/*
 * Holds two nested module classes for SavedPositionsViewModel; none of the three classes can be
 * instantiated, as every constructor is private.
 */
package com.solvolio.commonlogos.versepicker.view;

public final class SavedPositionsViewModel_HiltModules {
  private SavedPositionsViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
