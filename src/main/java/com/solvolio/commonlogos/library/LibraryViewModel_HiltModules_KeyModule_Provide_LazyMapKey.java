/*
 * Holds the fully qualified LibraryViewModel class name as a public static string key.
 */
package com.solvolio.commonlogos.library;

public final class LibraryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.library.LibraryViewModel";
}
