/*
 * Holds ReadingPlanResourceViewModel's fully qualified class name as the string key for the binds
 * module.
 */
package com.solvolio.commonlogos.readingplan.resource;

public final class ReadingPlanResourceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.readingplan.resource.ReadingPlanResourceViewModel";
}
