/*
 * Groups the two Hilt module holders for SessionCompleteViewModel. Private constructors stop the
 * outer class and both nested classes from being instantiated.
 */
package com.solvolio.commonlogos.readingplan.sessioncomplete;

public final class SessionCompleteViewModel_HiltModules {
  private SessionCompleteViewModel_HiltModules() {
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
