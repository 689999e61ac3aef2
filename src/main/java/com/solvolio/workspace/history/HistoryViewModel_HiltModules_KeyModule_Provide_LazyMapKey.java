/*
 * Holds the fully qualified HistoryViewModel class name, the same text as the Binds key.
 */
package com.solvolio.workspace.history;

public final class HistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.workspace.history.HistoryViewModel";
}
