/*
 * Holds ReadingPlanTemplatesViewModel's fully qualified class name as the string key for the binds
 * module.
 */
package com.solvolio.commonlogos.readingplan.templates;

public final class ReadingPlanTemplatesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.readingplan.templates.ReadingPlanTemplatesViewModel";
}
