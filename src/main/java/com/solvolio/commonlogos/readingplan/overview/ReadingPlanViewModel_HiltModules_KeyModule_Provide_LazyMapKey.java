/*
 * Holds the fully qualified ReadingPlanViewModel class name as a public static string key.
 */
package com.solvolio.commonlogos.readingplan.overview;

public final class ReadingPlanViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.readingplan.overview.ReadingPlanViewModel";
}
