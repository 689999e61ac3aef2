/*
 * Holds two nested module classes for SavedLayoutsViewModel. The private constructors keep the
 * outer class and both nested classes from being instantiated.
 */
package com.solvolio.workspace.savedlayouts;

public final class SavedLayoutsViewModel_HiltModules {
  private SavedLayoutsViewModel_HiltModules() {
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
