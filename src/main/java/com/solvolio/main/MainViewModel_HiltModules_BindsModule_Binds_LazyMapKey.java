/*
 * Stores MainViewModel's fully qualified name as a plain string that nothing checks against the
 * class.
 */
package com.solvolio.main;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.main.MainViewModel";
}
