/*
 * Holder for the MoreViewModel module classes; each has a private constructor, and
 * KeyModule.provide always returns true.
 */
package com.solvolio.commonlogos.more;

public final class MoreViewModel_HiltModules {
  private MoreViewModel_HiltModules() {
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
