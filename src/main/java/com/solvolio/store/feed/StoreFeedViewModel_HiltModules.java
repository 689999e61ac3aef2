/*
 * Holds two nested module classes with private constructors; KeyModule.provide returns true and
 * BindsModule declares no members.
 */
package com.solvolio.store.feed;

public final class StoreFeedViewModel_HiltModules {
  private StoreFeedViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; the value itself carries no data.
     */
    public static boolean provide() {
      return true;
    }
  }
}
