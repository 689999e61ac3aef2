/*
 * Holds the same view model class name string as a key.
 */
package com.solvolio.account.authportal;

public final class AuthPortalViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.account.authportal.AuthPortalViewModel";
}
