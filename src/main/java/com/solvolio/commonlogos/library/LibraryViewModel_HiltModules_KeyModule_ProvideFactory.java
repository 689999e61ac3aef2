/*
 * Factory exposing the LibraryViewModel KeyModule flag: get boxes the boolean that provide
 * forwards from KeyModule.provide, which is always true.
 */
package com.solvolio.commonlogos.library;

import dagger.internal.Factory;

public final class LibraryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return LibraryViewModel_HiltModules.KeyModule.provide();
  }
}
