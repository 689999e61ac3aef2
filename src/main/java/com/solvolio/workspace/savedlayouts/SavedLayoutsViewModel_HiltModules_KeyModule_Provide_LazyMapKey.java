/*
 * Holds the fully qualified SavedLayoutsViewModel class name, the same text as the Binds key.
 */
package com.solvolio.workspace.savedlayouts;

public final class SavedLayoutsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel";
}
