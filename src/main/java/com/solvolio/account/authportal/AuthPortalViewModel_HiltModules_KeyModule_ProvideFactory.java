/*
 * Exposes the key module's constant true flag as a factory; get boxes the primitive result of
 * provide.
 */
package com.solvolio.account.authportal;

import dagger.internal.Factory;

public final class AuthPortalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return AuthPortalViewModel_HiltModules.KeyModule.provide();
  }
}
