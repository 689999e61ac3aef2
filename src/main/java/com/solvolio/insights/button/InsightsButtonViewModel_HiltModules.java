/*
 * Holds module classes for InsightsButtonViewModel; KeyModule.provide() always returns true, and
 * private constructors block instantiation from outside.
 */
package com.solvolio.insights.button;

public final class InsightsButtonViewModel_HiltModules {
  private InsightsButtonViewModel_HiltModules() {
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
