/*
 * Holds the fully qualified SavedLayoutsViewModel class name as a string key.
 */
package com.solvolio.workspace.savedlayouts;

public final class SavedLayoutsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel";
}
