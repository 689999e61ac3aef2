/*
 * Holds the same class-name string as the binds module key, so both must change together.
 */
package com.solvolio.commonlogos.readingplan.details;

public final class ReadingPlanDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.readingplan.details.ReadingPlanDetailsViewModel";
}
