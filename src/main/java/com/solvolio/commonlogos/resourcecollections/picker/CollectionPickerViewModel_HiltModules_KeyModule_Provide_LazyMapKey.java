/*
 * Holds the fully qualified CollectionPickerViewModel class name in a static string field.
 */
package com.solvolio.commonlogos.resourcecollections.picker;

public final class CollectionPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.resourcecollections.picker.CollectionPickerViewModel";
}
