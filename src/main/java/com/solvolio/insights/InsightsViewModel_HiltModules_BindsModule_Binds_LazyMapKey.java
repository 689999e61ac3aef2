/*
 * Stores InsightsViewModel's fully qualified class name as a string key for the binds module.
 */
package com.solvolio.insights;

public final class InsightsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.insights.InsightsViewModel";
}
