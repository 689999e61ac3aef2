/*
 * Stores the view model's fully qualified class name, which must be updated if the class is
 * renamed or moved.
 */
package com.solvolio.commonlogos.readingplan.details;

public final class ReadingPlanDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.readingplan.details.ReadingPlanDetailsViewModel";
}
