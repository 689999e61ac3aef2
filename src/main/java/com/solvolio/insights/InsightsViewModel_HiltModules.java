/*
 * Holds the Hilt module classes for InsightsViewModel. Neither module can be instantiated, and
 * KeyModule.provide always returns true, which
 * InsightsViewModel_HiltModules_KeyModule_ProvideFactory exposes.
 */
package com.solvolio.insights;

public final class InsightsViewModel_HiltModules {
  private InsightsViewModel_HiltModules() {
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
