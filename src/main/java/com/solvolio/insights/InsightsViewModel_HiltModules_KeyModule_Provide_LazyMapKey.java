/*
 * Holds the same InsightsViewModel class-name key string as the binds-module counterpart, here for
 * KeyModule.
 */
package com.solvolio.insights;

public final class InsightsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.insights.InsightsViewModel";
}
