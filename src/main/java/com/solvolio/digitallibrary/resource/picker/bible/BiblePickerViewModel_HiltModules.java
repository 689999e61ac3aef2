/*
 * Groups two nested modules for BiblePickerViewModel. The private constructors block
 * instantiation, and KeyModule.provide returns the constant true.
 */
package com.solvolio.digitallibrary.resource.picker.bible;

public final class BiblePickerViewModel_HiltModules {
  private BiblePickerViewModel_HiltModules() {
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
