/*
 * Exposes KeyModule.provide()'s constant true as a Dagger Factory<Boolean>, autoboxed on each
 * get().
 */
package com.solvolio.main;

import dagger.internal.Factory;

public final class MainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return MainViewModel_HiltModules.KeyModule.provide();
  }
}
