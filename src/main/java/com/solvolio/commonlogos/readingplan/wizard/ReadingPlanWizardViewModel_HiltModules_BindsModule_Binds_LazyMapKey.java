package com.solvolio.commonlogos.readingplan.wizard;

/**
 * Holds the wizard view model's fully qualified class name as a public static string key that is
 * not final.
 */
public final class ReadingPlanWizardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardViewModel";
}
