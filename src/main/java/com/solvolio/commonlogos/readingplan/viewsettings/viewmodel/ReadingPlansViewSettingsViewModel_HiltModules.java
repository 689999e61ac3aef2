package com.solvolio.commonlogos.readingplan.viewsettings.viewmodel;

/**
 * Holds two nested module holders for the view-settings view model. Their private constructors
 * block instantiation, and KeyModule.provide always returns true, which the provide factory in
 * this package passes on.
 */
public final class ReadingPlansViewSettingsViewModel_HiltModules {
  private ReadingPlansViewSettingsViewModel_HiltModules() {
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
