/*
 * Holds the same fully qualified name string as the BindsModule key class.
 */
package com.solvolio.insights.button;

public final class InsightsButtonViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.insights.button.InsightsButtonViewModel";
}
