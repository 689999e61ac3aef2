/*
 * Groups two nested module holders for the wizard view model. Their private constructors prevent
 * instantiation, and KeyModule.provide always returns true.
 */
package com.solvolio.commonlogos.readingplan.wizard;

public final class ReadingPlanWizardViewModel_HiltModules {
  private ReadingPlanWizardViewModel_HiltModules() {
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
