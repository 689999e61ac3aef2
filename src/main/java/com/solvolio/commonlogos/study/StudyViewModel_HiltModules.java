/*
 * Groups two Dagger module holders for StudyViewModel that cannot be instantiated;
 * KeyModule.provide always returns true.
 */
package com.solvolio.commonlogos.study;

public final class StudyViewModel_HiltModules {
  private StudyViewModel_HiltModules() {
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
