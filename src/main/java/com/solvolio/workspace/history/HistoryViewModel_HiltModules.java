/*
 * Holds two nested module classes for HistoryViewModel. The private constructors keep the outer
 * class and both nested classes from being instantiated.
 */
package com.solvolio.workspace.history;

public final class HistoryViewModel_HiltModules {
  private HistoryViewModel_HiltModules() {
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
