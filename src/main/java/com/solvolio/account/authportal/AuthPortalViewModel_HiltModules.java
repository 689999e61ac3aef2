/*
 * Groups two holder classes that cannot be instantiated; the key module's provide method returns a
 * constant true flag.
 */
package com.solvolio.account.authportal;

public final class AuthPortalViewModel_HiltModules {
  private AuthPortalViewModel_HiltModules() {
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
