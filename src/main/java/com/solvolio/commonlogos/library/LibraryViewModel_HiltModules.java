/*
 * Holder for the LibraryViewModel module classes; private constructors keep all three from being
 * instantiated, and KeyModule.provide always returns true.
 */
package com.solvolio.commonlogos.library;

public final class LibraryViewModel_HiltModules {
  private LibraryViewModel_HiltModules() {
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
