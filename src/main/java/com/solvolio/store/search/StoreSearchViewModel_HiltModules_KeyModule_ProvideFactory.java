/*
 * Exposes KeyModule's constant true through Dagger's Factory interface. get() boxes the boolean
 * that provide() forwards from the module.
 */
package com.solvolio.store.search;

import dagger.internal.Factory;

public final class StoreSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return StoreSearchViewModel_HiltModules.KeyModule.provide();
  }
}
