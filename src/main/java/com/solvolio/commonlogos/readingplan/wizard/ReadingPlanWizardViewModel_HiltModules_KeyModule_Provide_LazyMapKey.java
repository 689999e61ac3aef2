package com.solvolio.commonlogos.readingplan.wizard;

/**
 * Repeats the wizard view model's class-name key, here for the key module's provide binding.
 */
public final class ReadingPlanWizardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardViewModel";
}
