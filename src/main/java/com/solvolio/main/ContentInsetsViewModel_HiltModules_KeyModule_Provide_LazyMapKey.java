/*
 * Holds the same fully qualified name string as the BindsModule key class.
 */
package com.solvolio.main;

public final class ContentInsetsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.main.ContentInsetsViewModel";
}
