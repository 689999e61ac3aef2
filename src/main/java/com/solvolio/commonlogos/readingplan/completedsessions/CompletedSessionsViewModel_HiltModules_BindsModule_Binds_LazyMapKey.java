/*
 * Holds the fully qualified CompletedSessionsViewModel class name as a public static string key.
 */
package com.solvolio.commonlogos.readingplan.completedsessions;

public final class CompletedSessionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.readingplan.completedsessions.CompletedSessionsViewModel";
}
