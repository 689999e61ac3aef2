/*
 * Holds two nested module types for NotificationCenterViewModel; private constructors keep outside
 * code from instantiating any of them.
 */
package com.solvolio.commonlogos.notifications;

public final class NotificationCenterViewModel_HiltModules {
  private NotificationCenterViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      // This constant is what the key factory returns.
      return true;
    }
  }
}
