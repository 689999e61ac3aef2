/*
 * Holds the SavedPositionsViewModel class name as a string map key.
 */
package com.solvolio.commonlogos.versepicker.view;

public final class SavedPositionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.versepicker.view.SavedPositionsViewModel";
}
