/*
 * Holds module classes for MainViewModel; KeyModule.provide() always returns true, and private
 * constructors block instantiation from outside.
 */
package com.solvolio.main;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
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
