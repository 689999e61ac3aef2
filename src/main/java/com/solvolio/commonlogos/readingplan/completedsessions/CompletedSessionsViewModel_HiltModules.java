/*
 * Groups the module holder classes for CompletedSessionsViewModel; none can be instantiated
 * because every constructor is private, and KeyModule.provide always returns true.
 */
package com.solvolio.commonlogos.readingplan.completedsessions;

public final class CompletedSessionsViewModel_HiltModules {
  private CompletedSessionsViewModel_HiltModules() {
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
