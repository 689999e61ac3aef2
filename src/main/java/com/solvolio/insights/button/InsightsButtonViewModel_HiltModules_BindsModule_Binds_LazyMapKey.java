/*
 * Stores InsightsButtonViewModel's fully qualified name as a plain string that nothing checks
 * against the class.
 */
package com.solvolio.insights.button;

public final class InsightsButtonViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.insights.button.InsightsButtonViewModel";
}
