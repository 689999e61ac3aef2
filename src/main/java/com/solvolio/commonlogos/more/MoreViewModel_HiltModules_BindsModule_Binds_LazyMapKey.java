/*
 * Holds the fully qualified MoreViewModel class name as a public static string key.
 */
package com.solvolio.commonlogos.more;

public final class MoreViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.more.MoreViewModel";
}
