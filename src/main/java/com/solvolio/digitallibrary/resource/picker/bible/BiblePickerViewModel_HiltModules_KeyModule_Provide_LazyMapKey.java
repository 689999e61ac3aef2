/*
 * Repeats BiblePickerViewModel's fully qualified name as the string key paired with KeyModule's
 * provide.
 */
package com.solvolio.digitallibrary.resource.picker.bible;

public final class BiblePickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.digitallibrary.resource.picker.bible.BiblePickerViewModel";
}
