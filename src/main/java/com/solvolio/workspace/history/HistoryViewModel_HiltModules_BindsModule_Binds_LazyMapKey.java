/*
 * Holds the fully qualified HistoryViewModel class name as a string key.
 */
package com.solvolio.workspace.history;

public final class HistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.workspace.history.HistoryViewModel";
}
