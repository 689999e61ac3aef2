/*
 * Supplies KeyModule.provide's value through Dagger's Factory interface; get() boxes the primitive
 * result on each call, which is always true.
 */
package com.solvolio.commonlogos.favorites;

import dagger.internal.Factory;

public final class FavoritesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return FavoritesViewModel_HiltModules.KeyModule.provide();
  }
}
