/*
 * Holds the same fully qualified class name, here as the key for the key module's provide binding.
 */
package com.solvolio.commonlogos.readingplan.sessioncomplete;

public final class SessionCompleteViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.readingplan.sessioncomplete.SessionCompleteViewModel";
}
