/*
 * Holds BiblePickerViewModel's fully qualified name as a plain string map key.
 */
package com.solvolio.digitallibrary.resource.picker.bible;

public final class BiblePickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.digitallibrary.resource.picker.bible.BiblePickerViewModel";
}
